/*
 * Tries out BeanShell variable binding: it binds a map, a string and a String array into an
 * interpreter, then runs a snippet that writes into the array and returns Boolean.FALSE. Printing
 * testArray[0] afterwards shows "a", so the script changed the same Java array.
 */
package aml.module.fee;

import bsh.EvalError;
import bsh.Interpreter;

import java.util.HashMap;
import java.util.Map;

public class Test {
  public Test() {
  }

  public static void main(String[] args) {
    try {
      Map map = new HashMap();
      String[] testArray = {"1", "2"};
      map.put("param1", new Integer(1010));
      Interpreter ii = new Interpreter();
      ii.set("in_map", map);
      ii.set("aaa", "11111");
      ii.set("testArray", testArray);

      String dir = System.getProperty("user.dir");

      String path = new StringBuffer(String.valueOf(dir)).append("\\test1.txt").toString();
      System.out.println(path);
      Boolean a = (Boolean) ii.eval("  testArray[0]=\"a\";a=Boolean.FALSE;b=\"\"; a;");

      System.out.println(testArray[0]);
    }
    catch (EvalError ex) {
      ex.printStackTrace();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }
}
