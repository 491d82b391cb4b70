package backend;

/**
 * Thrown by a handler of the backend stand-in: the reply becomes {"ret":ret,"msg":message}.
 */
public class ApiError extends RuntimeException {
    public final int ret;

    public ApiError(int ret, String message) {
        super(message);
        this.ret = ret;
    }
}
