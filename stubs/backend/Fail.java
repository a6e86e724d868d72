// Stand-in backend (the app's own server can't be had): a handler's failure answer.
package backend;

/**
 * Thrown by a handler: the server answers {"status":status,"msg":msg} (mks routes: {"result":"status","msg":msg}).
 */
public class Fail extends RuntimeException {
    public final int status;

    public Fail(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
