/*
 * Retrofit endpoint definitions for the app. Sign-in posts a UserLogin body and gets back a Post.
 * Each of the three GET calls takes an id path segment and the full Authorization header value,
 * and returns a list of records.
 */
package com.eldevel.vpulse.data.model.remote;

import com.eldevel.vpulse.data.model.InPatientData.InPatientDetails;
import com.eldevel.vpulse.data.model.JWTlogintoken.Post;
import com.eldevel.vpulse.data.model.JWTlogintoken.UserLogin;
import com.eldevel.vpulse.data.model.OutpateintData.OutPatientDetails;
import com.eldevel.vpulse.data.model.SaleManagamentData.SalesManagementData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIService {


    /**
     * Sign-in sends no Authorization header. It is the call that obtains the token the other
     * endpoints need.
     */
    @POST("user/signin")
    Call<Post> userLogin(@Body UserLogin userLogin);

    /**
     * Callers pass the complete header value including the "Bearer " prefix, as
     * SalesManagementList does.
     */
    @Headers("Content-Type: application/json")
    @GET("patient/patientDetails/{id}")
    Call<List<InPatientDetails>> getInpatientDetails (@Path("id") String id, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json")
    @GET("patient/outPatient/{id}")
    Call<List<OutPatientDetails>> getOutpatientDetails (@Path("id") String id, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json")
    @GET("sales/saleslist/{id}")
    Call<List<SalesManagementData>> getSalesDetails (@Path("id") String id, @Header("Authorization") String authorization);

}
