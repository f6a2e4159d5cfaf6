package app.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * invoke method proxy that maps addToDisplay results -1 and -2 to -6
 */

public final class WindowManagerProxyHandler implements InvocationHandler {

    public final Object target;

    public WindowManagerProxyHandler(Object t) {
        this.target = t;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        try {
            if ("addToDisplay".equals(method.getName()) || "addToDisplayAsUser".equals(method.getName())) {
                Object result = args == null ? method.invoke(target) : method.invoke(target, args);
                if (result instanceof Integer) {
                    int r = (Integer) result;
                    if (r == -1 || r == -2) {
                        r = -6;
                    }
                    return r;
                }
                return result;
            }
            return args == null ? method.invoke(target) : method.invoke(target, args);
        } catch (Exception e) {
        }
        return args == null ? method.invoke(target) : method.invoke(target, args);
    }

}
