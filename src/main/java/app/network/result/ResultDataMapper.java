package app.network.result;

import app.network.error.ApiException;

import com.kika.network.bean.Result;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

// Unwraps the data of a successful result and throws for any non-zero code.
public final class ResultDataMapper<T> implements Function {

    @Override
    public final Object apply(Object obj) {
        Result result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "httpResult");
        if (result.getCode() != 0) {
            throw new ApiException(result.getCode(), result.getMessage());
        }
        return result.getData();
    }
}
