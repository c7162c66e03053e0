/*
 * Abstract hook that maps an album name to the directory its files go in.
 */
package com.allenex.cn.photo;

import java.io.File;

/**
 * 文件目录工厂类
 */
abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
