/*
 * Extracts a downloaded 7z dictionary archive, checks the result and installs it, then reports
 * failures. doInBackground unpacks into the dictionary's server path and checks the first
 * extracted file's size against dictInfo.size. It then copies that file into the server dictionary
 * directory and compares its MD5 with dictInfo.checkValue, returning a pair of status code and raw
 * extractor result. onPostExecute then counts and logs any nonzero status, using diagnostic fields
 * captured in the background step.
 */
package app.obvobex;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.ObvoBexData;
import com.bralerix.model.app.ObvoBexInfo;

import im.amomo.andun7z.AndUn7z;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.NoSuchElementException;

import appcontext.AppContextHolder;
import app.dictionary.DictDownloadedTask;
import app.dictionary.DictionaryFileHelper;
import app.dictionary.DictionaryManager;
import app.download.LoadInfo;
import setup.SetupState;
import app.common.FileUtils;
import app.util.Logger;

/**
 * Status codes in Pair.first: 0 installed, 1 extraction failed or produced no files, 2 MD5
 * mismatch, 3 copy failed, 4 extracted size mismatch, 5 copied size mismatch; Pair.second is
 * always the AndUn7z.b return value.
 */
public final class DictUnzipTask extends AsyncTask<Void, Void, Pair<Integer, Integer>> {
    public final LoadInfo downloadTask;
    public final ObvoBexData downloadData;
    public final ObvoBexInfo dictInfo;

    /**
     * expectedSize comes from dictInfo.size. The other fields are written in doInBackground so
     * onPostExecute can put them in failure logs, and they stay null (partBase64 empty) when their
     * step was not reached.
     */
    public long expectedSize;
    public String partMd5;
    public String partBase64;
    public String zipFileMd5;
    public File unzipFile;

    public DictUnzipTask(LoadInfo downloadTask, ObvoBexData downloadData) {
        this.downloadTask = downloadTask;
        this.downloadData = downloadData;
        this.dictInfo = downloadData.dictInfo;
        this.expectedSize = dictInfo.size;
    }

    @Override
    public final Pair<Integer, Integer> doInBackground(Void... args) {
        // un7z
        String zipFileName = downloadTask.savePath;

        // Hashed before extraction so a failure report can show the archive's MD5 even after the
        // archive has been deleted.
        zipFileMd5 = SetupState.fileMd5(new File(zipFileName));

        // downloadDict saved the archive at this same path plus ".7z", so extraction goes into a
        // directory named like the archive without its suffix.
        String dictServerDir = DictionaryFileHelper.getDictServerFilePath(AppContextHolder.getInstance().getContext(), downloadData);

        // Create unzip dir
        File unzipDir = new File(dictServerDir);
        FileUtils.mkdirs(unzipDir);

        File zipFile = new File(zipFileName);
        FileInputStream fis = null;
        partBase64 = "";
        if (FileUtils.exists(zipFile)) {
            try {
                fis = new FileInputStream(zipFile);
                // get zip file first 20 bytes to verify
                if (zipFile.length() > 20) {
                    // Only archives longer than 20 bytes are sampled; a shorter or missing archive
                    // leaves partBase64 as the empty string set above.
                    byte[] partByte = new byte[20];
                    fis.read(partByte);

                    partBase64 = Base64.encodeToString(partByte, Base64.DEFAULT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(fis);
            }
        }

        // Any nonzero return from the extractor is treated as failure and passed through unchanged
        // as Pair.second.
        int unzipResult = AndUn7z.b(zipFileName, unzipDir.getAbsolutePath());
        Pair<Integer, Integer> resultPair;

        // Check unzip result;
        if (unzipResult != 0) {
            FileUtils.deleteFile(zipFileName);
            FileUtils.deleteDir(unzipDir);

            resultPair =  new Pair<>(1, unzipResult);
        } else {
            // Get dictionary file info
            File[] dictFiles = unzipDir.listFiles();
            if (dictFiles != null && dictFiles.length != 0) {
                // Only the first listed entry is checked, and File.listFiles gives no order, so
                // this relies on the archive holding a single dictionary file.
                unzipFile = dictFiles[0];
                if (unzipFile.length() != expectedSize) {
                    FileUtils.deleteFile(zipFileName);
                    FileUtils.deleteDir(unzipDir);

                    resultPair = new Pair<>(4, unzipResult);
                } else {
                    // copy unzip file to dict dir
                    boolean verifyError = true;
                    // verifyError starts true with code 3, so a failed copy falls straight to the
                    // cleanup below with the copy status; only a matching size and MD5 clear it.
                    int verifyErrorCode = 3;
                    // The installed file lives directly in the server dictionary directory under
                    // getDictFileName, outside the extraction directory that is deleted
                    // afterwards.
                    String verifyFilePathName = (DictionaryFileHelper.getDictServerDir(AppContextHolder.getInstance().getContext()).getAbsolutePath() + "/" + DictionaryFileHelper.getDictFileName(downloadData.dictInfo));
                    if (FileUtils.copyFile(unzipFile, new File(verifyFilePathName))) {
                        File verifyFile = new File(verifyFilePathName);

                        if (verifyFile.length() != expectedSize) {
                            verifyErrorCode = 5;
                        } else {
                            // verify md5
                            partMd5 = SetupState.fileMd5(verifyFile);
                            // TextUtils.equals treats two nulls as equal and a single null as
                            // different, so a null checkValue passes only if the computed MD5 is
                            // also null.
                            if (TextUtils.equals(partMd5, dictInfo.checkValue)) {
                                verifyError = false;
                            } else {
                                verifyErrorCode = 2;
                            }
                        }
                    }
                    // Every verification failure removes the copied file, the archive and the
                    // extraction directory, so no partial dictionary is left in place.
                    if (verifyError) {
                        FileUtils.deleteFile(verifyFilePathName);
                        FileUtils.deleteFile(zipFileName);
                        FileUtils.deleteDir(unzipDir);

                        resultPair = new Pair<>(verifyErrorCode, unzipResult);
                    } else {
                        // On success DictDownloadedTask is queued on DictionaryManager's executor,
                        // and then the archive and extraction directory are removed; only the
                        // copied file remains.
                        DictionaryManager dictionaryManager = DictionaryManager.getInstance(AppContextHolder.getInstance().getContext());
                        dictionaryManager.executor.execute(new DictDownloadedTask(dictionaryManager, downloadData));

                        FileUtils.deleteFile(zipFileName);
                        FileUtils.deleteDir(unzipDir);

                        resultPair = new Pair<>(0, unzipResult);
                    }
                }
            } else {
                FileUtils.deleteFile(zipFileName);
                FileUtils.deleteDir(unzipDir);

                resultPair = new Pair<>(1, unzipResult);
            }
        }

        return resultPair;
    }

    @Override
    public final void onPostExecute(Pair<Integer, Integer> unzipResult) {
        Pair<Integer, Integer> unzipResult2 = unzipResult;
        super.onPostExecute(unzipResult2);

        // Any status from 1 to 5 increments the shared downloadErrorCount, which downloadDict
        // checks to stop listener-less downloads after more than three errors in its eight-hour
        // window.
        if (unzipResult2.first == 1
                || unzipResult2.first == 2
                || unzipResult2.first == 3
                || unzipResult2.first == 4
                || unzipResult2.first == 5) {
            ObvoBexManager.instance.downloadErrorCount = ObvoBexManager.instance.downloadErrorCount + 1;

            EventLogger.EventParams params = new EventLogger.EventParams();

            StringBuilder stackError = new StringBuilder();
            if (dictInfo != null) {
                params.put("dict_url", dictInfo.downloadUrl);
                params.put("check_value", dictInfo.checkValue);
                stackError.append(", dict_url: ").append(dictInfo.downloadUrl).append(", check_value: ").append(dictInfo.checkValue);
            }

            if (downloadTask != null) {
                params.put("file_path", downloadTask.savePath);
                params.put("file_size", String.valueOf(downloadTask.fileSize));
                stackError.append(", file_path: ").append(downloadTask.savePath);
                stackError.append(", file_size: ").append(String.valueOf(downloadTask.fileSize));

                // Every failure path in doInBackground has already called deleteFile on this
                // archive, so this records whether the file is still there after that.
                stackError.append(", zipfile_exist: " + FileUtils.exists(new File(downloadTask.savePath)));
                stackError.append(", zipfile_part_md5: " + zipFileMd5);
            }

            params.put("part_base64", partBase64);
            stackError.append(", part_base64: ").append(partBase64);

            stackError.append(", unzip_result: ").append(String.valueOf(unzipResult2.second));

            String errorType = "";
            // Each status is logged with its own exception type carrying stackError as the
            // message; status 3 (copy) logs no exception and is reported only through the event
            // below.
            if (unzipResult2.first == 1) {
                errorType = "unzip";
                stackError.append(", fail_reason: ").append(errorType);
                Logger.logException(new IllegalStateException(stackError.toString()));
            } else if (unzipResult2.first == 2) {
                errorType = "verify";

                stackError.append(", part_md5: ").append(partMd5);
                stackError.append(", fail_reason: ").append(errorType);

                if (unzipFile != null) {
                    stackError.append(", unzip_dict_exists: ").append(FileUtils.exists(unzipFile));
                    stackError.append(", unzip_dict_size: ").append(unzipFile.length());
                }
                Logger.logException(new NoSuchElementException(stackError.toString()));
            } else if (unzipResult2.first == 3) {
                errorType = "copy";

                stackError.append(", fail_reason: ").append(errorType);

            } else if (unzipResult2.first == 5) {
                errorType = "copy_size";

                stackError.append(", fail_reason: ").append(errorType);
                Logger.logException(new IOException(stackError.toString()));
            } else if (unzipResult2.first == 4) {
                errorType = "unzip_size";

                stackError.append(", fail_reason: ").append(errorType);
                Logger.logException(new IOException(stackError.toString()));
            }

            params.put("fail_reason", errorType);
            params.put("unzip_result", String.valueOf(unzipResult2.second));
            AppContextHolder.getInstance().getContext();
            EventLogger.logEvent("dict_downloaded", "check_fail", "tech", params);
        }
    }
}
