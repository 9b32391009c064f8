/*
 * Retrofit endpoints that return unbuffered (@Streaming) response bodies as RxJava Observables,
 * each taking a full URL. download sends start as the RANGE header, so a server can return bytes
 * from that offset.
 */
package com.zallalin.slimming.version.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownLoadService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> downloadImageUrl(@Url String imageUrl);
}
