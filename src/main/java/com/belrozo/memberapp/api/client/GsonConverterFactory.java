/*
 * Converts Retrofit response bodies into objects and request objects into JSON bodies using one
 * Gson instance. For each declared type, the factory asks Gson for a TypeAdapter and wraps it in
 * an inner converter. Responses are read leniently and their body is closed whether or not parsing
 * succeeds. Requests are written as UTF-8 JSON into an in-memory buffer that becomes the request
 * body.
 */
package com.belrozo.memberapp.api.client;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okio.Buffer;

/**
 * json解析转换类
 */
public class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Rejecting null here makes a missing Gson fail when the factory is created rather than at the
     * first conversion.
     */
    private GsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    /**
     * Uses a Gson with default settings; pass a configured Gson to the other create to change
     * naming or date handling.
     */
    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON will use UTF-8.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved when Retrofit asks for a converter, so a type Gson cannot handle
        // fails at that point rather than per response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    /**
     * ResponseBody转换类
     */
    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) {
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            // Lenient reading accepts input that strict JSON rejects, such as unquoted names or
            // single-quoted strings.
            jsonReader.setLenient(true);
            try {
                // A read failure is propagated to the caller as an unchecked exception.
                return adapter.read(jsonReader);
            } catch (IOException e) {
                // convert declares no checked exception, so read failures are rethrown as the
                // unchecked JsonIOException.
                throw new JsonIOException(e);
            } finally {
                // Closing in finally releases the body and its connection even when parsing
                // throws.
                value.close();
            }
        }
    }

    /**
     * RequestBody转换类
     */
    public class RequestBodyConverter<T> implements Converter<T, RequestBody> {

        private final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer encodes characters as UTF-8 into the buffer's output stream.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer into the buffer; without it, buffered characters would be
            // missing from the body.
            jsonWriter.close();
            // readByteString drains the buffer, so the body holds exactly the bytes written above.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
