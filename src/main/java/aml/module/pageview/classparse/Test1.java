/*
 * Keeps a title, "hello" until setTitle replaces it; Test reads and writes it by reflection.
 */
package aml.module.pageview.classparse;

public class Test1 {
    private String title = "hello";

    public String getTitle(){
        return this.title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public bbb getB(){
        return new bbb();
    }
}
