package u924u936u92eu947

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The Retrofit service of the app's net engines (the name its callers give it). */
interface u936u93fu92eu930 {
    @GET
    fun get(@Url url: String, @QueryMap params: Map<String, String>,
            @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun post(@Url url: String, @FieldMap params: Map<String, String>,
             @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    @POST
    fun postBody(@Url url: String, @Body body: RequestBody,
                 @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    @Streaming
    @GET
    fun download(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>
}
