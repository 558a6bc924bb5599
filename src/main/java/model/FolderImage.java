package model;

/** One image of the media-store scan: its file path and the name of its folder. */
public class FolderImage {
    public String path;
    public String folderName;
}
