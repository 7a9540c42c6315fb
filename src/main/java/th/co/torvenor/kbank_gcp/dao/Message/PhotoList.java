/*
 * Records a file path and its size, fixed at construction and read through two getters.
 */
package th.co.torvenor.kbank_gcp.dao.Message;

public class PhotoList {
    private String filePath;
    /**
     * An int, so the largest size it can hold is 2147483647.
     */
    private int fileSize;

    public PhotoList(String filePath, int fileSize) {
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileSize() {
        return fileSize;
    }
}
