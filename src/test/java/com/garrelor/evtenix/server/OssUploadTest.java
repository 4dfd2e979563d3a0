/*
 * Writes a 50 KB file, uploads it with the OSS SDK's asynchronous put to a local object store, and
 * compares the stored object byte for byte with what was written. The callback runs off the test
 * thread, so a latch and a one-slot array carry its outcome back.
 */
package com.garrelor.evtenix.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.garrelor.evtenix.stub.OssStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A photo upload as the upload services (PostPictureServer, WeiduPostPictureServer) make it: STS
 * credentials, their client configuration, a put of the file with its content type and MD5, lands
 * in the object store whose endpoint the backend hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {
    private OssStore store;

    /**
     * Runs after the test even when an assertion fails, so a started store is stopped.
     */
    @After
    public void stopStore() {
        if (store != null) {
            store.stop();
        }
    }

    @Test
    public void photoUploadLandsInStore() throws Exception {
        store = OssStore.start(0);
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = new byte[50 * 1024];
        // Filling with i*31 cut to a byte gives varied content: i = 9 gives 279, stored as 23. A
        // shifted or lost chunk therefore changes the bytes.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        Files.write(file.toPath(), bytes);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000);
        conf.setSocketTimeout(30 * 1000);
        conf.setMaxConcurrentRequest(5);
        // Up to two retries after a failed request.
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        OSSClient oss = new OSSClient(RuntimeEnvironment.getApplication(), store.endpoint(),
                new OSSStsTokenCredentialProvider("key", "secret", "token"), conf);
        String objectName = "evtenix/uploads/classcloudphoto/c1/detail/a.jpg";
        PutObjectRequest put = new PutObjectRequest("photos", objectName, file.getPath());
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        // The base64 MD5 of the file goes in the Content-MD5 header, which lets the receiver check
        // the body.
        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(file.getPath()));
        put.setMetadata(metadata);

        final CountDownLatch done = new CountDownLatch(1);
        // An array slot, since the anonymous callback can only capture effectively final locals.
        final Object[] failure = new Object[1];
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                done.countDown();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException c, ServiceException s) {
                // ClientException covers local and network errors, ServiceException an error
                // answer from the store; whichever is set is kept.
                failure[0] = c != null ? c : s;
                done.countDown();
            }
        });

        // Waits up to 20 seconds; false means neither callback ran.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNull(failure[0]);
        assertArrayEquals(bytes, store.get("photos", objectName));
    }
}
