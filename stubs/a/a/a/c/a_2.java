// Stand-in for the zip file's exception (see a.a.a.a.b): wraps zip4j's.
package a.a.a.c;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
