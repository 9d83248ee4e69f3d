/*
 * Converts an OkHttp response body into a T with Gson for OkGo's Converter interface. The target
 * type comes from the constructor's Type, else its Class, else the type argument a subclass
 * declares, such as an anonymous new ModelConvert<Foo>(){}. The response is closed after the
 * conversion attempt, whether it succeeds or throws.
 */
package com.belvizo.yunyu.payservice.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ModelConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;
    private Gson mGson;

    public ModelConvert(){}

    public ModelConvert(Type type){
        this.type = type;
    }

    public ModelConvert(Class<T> clazz){
        this.clazz = clazz;
    }

    /**
     * Must be called before the first conversion; once convertResponse() creates its default Gson,
     * that instance stays in mGson and is reused.
     */
    public void setGson(Gson gson){
        mGson = gson;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        ResponseBody body = response.body();
        // A missing body yields null without any parsing.
        if (null == body) return null;

        T data;

        try {
            // serializeNulls and pretty printing only affect JSON that Gson writes, so they make
            // no difference to the parsing done here.
            if (mGson == null){
                /**
                 * 默认的 Gson 配置对象:
                 * 1.null值的字段:打印出来，这个在排错中很有帮助。
                 * 2.json 数据的格式化，我们用肉眼打开查看时格式更为友好。
                 */
                mGson = new GsonBuilder()
                        .serializeNulls()
                        .setPrettyPrinting()
                        .create();
            }
            JsonReader jsonReader = new JsonReader(body.charStream());

            if (type != null){
                data = mGson.fromJson(jsonReader, type);
            }else if (clazz != null){
                data = mGson.fromJson(jsonReader, clazz);
            }else{
                // 未指定类型时取子类声明的泛型参数
                Type genType = getClass().getGenericSuperclass();
                // This needs a direct subclass that fixes T; on ModelConvert itself the generic
                // superclass is Object, a plain Class, and the cast throws ClassCastException.
                Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                data = mGson.fromJson(jsonReader, type);
            }
        } finally {
            // 关闭响应
            response.close();
        }
        return data;
    }
}
