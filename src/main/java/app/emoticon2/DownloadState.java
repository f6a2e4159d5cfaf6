/*
 * Lists the four button states EmoticonDetailViewModel.updateState can publish.
 */
package app.emoticon2;

public enum DownloadState {
    ADDED,
    ADD,
    DOWNLOAD,
    DOWNLOADING
}
