package com.daldatec.cofar.net.api;

import com.daldatec.cofar.bean.LoginResult;
import com.daldatec.cofar.bean.Result;
import com.daldatec.cofar.bean.Update;
import com.daldatec.cofar.bean.db.RecipeMenu;
import com.daldatec.cofar.constant.Constant;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit services of the user server and the device server. The system property
 * "cofar.server" (a base url ending in "/") replaces both server addresses when it is set.
 */
public class BaseApi {
    /**
     * One client is shared by every Retrofit instance, so connections and threads are pooled
     * across both services.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * User service (log-in).
     */
    public interface UserApi {
        /**
         * Paths are relative and resolve against the base url, which Retrofit requires to end in
         * "/".
         */
        @POST("user/login")
        Observable<LoginResult> login(@Body RequestBody body);
    }

    /**
     * Device service: recipe menu and machine state.
     */
    public interface DeviceApi {
        @GET("menu/version")
        Observable<Result<Update>> checkMenuVersion(@Query("version") String version, @Query("menuId") String menuId,
                                                    @Query("deviceId") String deviceId, @Query("token") String token,
                                                    @Query("type") String type);

        @GET("menu/download")
        Observable<Result<RecipeMenu>> getRecipeMenu(@Query("type") String type, @Query("deviceId") String deviceId,
                                                     @Query("token") String token);

        /**
         * The body and reply are raw: the caller builds the request and must read or close the
         * ResponseBody.
         */
        @POST("device/polling")
        Observable<ResponseBody> polling(@Body RequestBody body);

        @POST("device/setup")
        Observable<ResponseBody> setupDevice(@Body RequestBody body);
    }

    public static UserApi getUserApi() {
        // Each call builds a new Retrofit instance and service. A service made earlier keeps the
        // address it was built with.
        return create(baseUrl(Constant.USER_HOME), UserApi.class);
    }

    public static DeviceApi getDeviceApi() {
        return create(baseUrl(Constant.HOME), DeviceApi.class);
    }

    /**
     * Read on every call, so a changed "cofar.server" takes effect for the next request.
     */
    private static String baseUrl(String defaultUrl) {
        // One property overrides both servers; when it is unset, USER_HOME or HOME is used.
        return System.getProperty("cofar.server", defaultUrl);
    }

    private static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
