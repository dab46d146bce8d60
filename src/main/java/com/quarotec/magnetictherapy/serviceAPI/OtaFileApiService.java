package com.quarotec.magnetictherapy.serviceAPI;

import com.quarotec.magnetictherapy.bean.GetNewestFirmwareInfoBean;
import com.quarotec.magnetictherapy.bean.GetNewestFirmwareInfoBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @describe the ota service api
 */
public interface OtaFileApiService {
    /**
     * 获取最新固件信息
     *
     * @param requestBody body
     * @return bean
     */
    @POST("fileTransmit/fetchNewestFirmwareInfo")
    Observable<GetNewestFirmwareInfoBean> getNewestFirmwareInfo(@Body GetNewestFirmwareInfoBody requestBody);
}
