package app.network.result;

import app.network.error.ApiException;

import com.kika.network.bean.Result;

import rj.b;

import uk.j_2;

// Unwraps the data of a successful result and throws for any non-zero code.
public final class ResultDataMapper<T> implements b {

    @Override
    public final Object apply(Object obj) {
        Result result = (Result) obj;
        j_2.i(result, "httpResult");
        if (result.getCode() != 0) {
            throw new ApiException(result.getCode(), result.getMessage());
        }
        return result.getData();
    }
}
