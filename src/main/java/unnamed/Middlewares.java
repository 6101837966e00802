/*
 * Static factory holder; loggingMiddleware returns a fresh LoggingMiddleware on each call.
 */
package unnamed;

public final class Middlewares
{

    private Middlewares()
    {

    }

    public static <T extends State> Middleware<T> loggingMiddleware()
    {
        return new LoggingMiddleware<>();
    }
}
