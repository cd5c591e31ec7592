/*
 * Loads Test1 by name, instantiates it reflectively, calls setTitle(String) then getTitle, and
 * prints the result; any failure prints its stack trace.
 */
package aml.module.pageview.classparse;

import bsh.Interpreter;

public class Test {
    public static void main(String[] args){
        Interpreter interpreter = new Interpreter();
        try {
            Class objectClass = Class.forName("aml.module.pageview.classparse.Test1");
            Object obj = objectClass.newInstance();

            java.lang.reflect.Method method = objectClass.getMethod("getTitle");
            java.lang.reflect.Method method1 = objectClass.getMethod("setTitle", Class.forName("java.lang.String"));
            // Set runs before get, so "asdfa" prints instead of the default "hello".
            method1.invoke(obj, "asdfa");

            Object value = method.invoke(obj);
            System.out.println(value);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
