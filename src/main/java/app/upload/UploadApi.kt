/*
 * Retrofit interface that posts a multipart body to a caller-supplied URL and emits the parsed
 * FileUploadResp as an Observable.
 */
package app.upload

import com.solnero.androidvideochanger.audioconvertabout.bean.FileUploadResp
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface UploadApi {


    @POST
    fun uploadFile(@Url url: String, @Body file: MultipartBody): Observable<FileUploadResp>
}
