/*
 * Provides one shared SingleRetrofit holding three Retrofit clients, each bound to a base URL from
 * HttpServerProperties, so callers reuse these clients instead of building one per request. The
 * holder is created on the first getInstance call and kept in a static field afterwards.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import com.solnero.androidvideochanger.audioconvertabout.configs.HttpServerProperties;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.RetrofitUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;

public class SingleRetrofitProvider {
    private SingleRetrofitProvider(){

    }
    @Nullable
    private static SingleRetrofit instance;
    @NotNull
    public static SingleRetrofit getInstance(){
        if (instance==null){
            instance=new SingleRetrofit();
        }
        return instance;
    }

    public static class SingleRetrofit{
        @NotNull
        private final Retrofit baseUrlRetrofit;
        @NotNull
        private final Retrofit baseOcpcRetrofit;
        @NotNull
        private final Retrofit baseCloudUrlRetrofit;

        private SingleRetrofit() {

            baseUrlRetrofit = RetrofitUtil.initRetrofit(HttpServerProperties.BASE_URL());
            // Unlike the other two clients, this one is built through the overload that takes two
            // extra values, both 3L.
            baseOcpcRetrofit = RetrofitUtil.initRetrofit(HttpServerProperties.BASE_OCPC(), 3L, 3L);
            baseCloudUrlRetrofit=RetrofitUtil.initRetrofit(HttpServerProperties.BASE_CLOUD_URL());
        }
        @NotNull
        public Retrofit getBaseUrlRetrofit() {
            return baseUrlRetrofit;
        }
        @NotNull
        public Retrofit getBaseOcpcRetrofit() {
            return baseOcpcRetrofit;
        }
        @NotNull
        public Retrofit getBaseCloudUrlRetrofit() {
            return baseCloudUrlRetrofit;
        }
    }

}
