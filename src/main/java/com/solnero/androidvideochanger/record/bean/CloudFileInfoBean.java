/*
 * Describes one local file for sharing, together with the share details returned for it. The File
 * constructor reads the name and length at once and gets a digest from Md5Utils using the file's
 * path. fileindex starts at 0, and the share fields (sharecode, sharetime, sharetag, filetag) stay
 * null until their setters run. FileExtItem keeps this bean as Gson JSON in dbShareFileInfoJson
 * and parses it back on demand.
 */
package com.solnero.androidvideochanger.record.bean;

import com.solnero.androidvideochanger.record.utils.Md5Utils;

import java.io.File;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class CloudFileInfoBean implements Serializable {
	private String filehash;
	/**
	 * Stays 0 unless setFileindex changes it; the constructor doesn't set it.
	 */
	private int    fileindex          = 0;
	private String filename;
	private long   filesize;
	private String sharecode;
	private String sharetime;
	private String sharetag;
	private String filetag;

	/**
	 * The name and size are captured now and are not refreshed later. File.length() gives 0 for a
	 * file that doesn't exist.
	 */
	public CloudFileInfoBean(File file) {
		filename = file.getName();
		filesize = file.length();
		filehash = Md5Utils.md5File(file.getPath());
	}

	public String getFilehash() {
		return filehash;
	}

	public int getFileindex() {
		return fileindex;
	}

	public String getFilename() {
		return filename;
	}

	public long getFilesize() {
		return filesize;
	}

	public String getFiletag() {
		return filetag;
	}

	public String getSharecode() {
		return sharecode;
	}

	public String getSharetag() {
		return sharetag;
	}

	public String getSharetime() {
		return sharetime;
	}

	/**
	 * Looks only at filehash being non-null; name, size and every share field are ignored.
	 */
	public boolean isValid() {
		return filehash != null;
	}

	public void setFilehash(String filehash) {
		this.filehash = filehash;
	}

	public void setFileindex(int fileindex) {
		this.fileindex = fileindex;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public void setFiletag(String filetag) {
		this.filetag = filetag;
	}

	public void setSharecode(String sharecode) {
		this.sharecode = sharecode;
	}

	public void setSharetag(String sharetag) {
		this.sharetag = sharetag;
	}

	public void setSharetime(String sharetime) {
		this.sharetime = sharetime;
	}

	@NotNull
	@Override
	public String toString() {
		return "filehash=" + filehash + " fileindex=" + fileindex + " filename="
			   + filename + " filesize=" + filesize + "\n sharecode=" + sharecode + " sharetime=" + sharetime
			   + " sharetag=" + sharetag + " filetag=" + filetag;
	}
}
