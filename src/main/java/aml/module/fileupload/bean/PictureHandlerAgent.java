/*
 * Returns a new database-backed UploadDbHandler on every getUploadHandler call.
 */
package aml.module.fileupload.bean;

// 应用代理模式
public class PictureHandlerAgent {
    public static UploadHandler getUploadHandler() {
        return new UploadDbHandler();
    }
}
