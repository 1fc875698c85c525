/*
 * Produces a resized copy of an avatar image as an Observable path, and later deletes image files
 * from the app cache directory. resizeImageFile hands the actual resizing to
 * FileUtils.getResizedImageFile, using MAX_AVATAR_SIZE and the fixed value 85. ProfileUpdater
 * calls clearCache once an upload response has arrived.
 */
package com.cydanix.library.profile;

import android.content.Context;

import com.cydanix.commons.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class AvatarImageResizer {

    private static final int MAX_AVATAR_SIZE = 1024;

    private final Context context;

    public AvatarImageResizer(Context context) {
        this.context = context;
    }

    public Observable<String> resizeImageFile(final File avatarFile) {
        return Observable.just(avatarFile)
                .map(new Func1<File, String>() {
                    @Override
                    public String call(File file) {
                        return avatarFile.getAbsolutePath();
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String avatarPath) {
                        // Deferring keeps the file read and resize out of chain assembly: nothing
                        // is resized until a subscriber arrives, and the work runs on that
                        // subscriber's scheduler.
                        return Observable.defer(new Func0<Observable<String>>() {
                            @Override
                            public Observable<String> call() {
                                return getResizedImagePathObservable(avatarPath);
                            }
                        });
                    }
                });
    }

    private Observable<String> getResizedImagePathObservable(String path) {
        String resizedImagePath = FileUtils.getResizedImageFile(context, path, MAX_AVATAR_SIZE, 85);
        return Observable.just(resizedImagePath);
    }

    public void clearCache() {
        File cacheDir = context.getCacheDir();
        List<File> cacheFiles = new ArrayList<>();
        // The suffix match is case-sensitive and needs no dot, so "a.JPG" is kept while "xjpg" is
        // deleted. Any image-named cache file is removed, not only resized avatars.
        for (String file : cacheDir.list()) {
            if (file.endsWith("jpg") || file.endsWith("png") || file.endsWith("jpeg")) {
                cacheFiles.add(new File(cacheDir, file));
            }
        }
        // Matching names are collected first and deleted afterwards. The boolean result of delete
        // is ignored, so a file that cannot be removed is skipped without error.
        for (File file : cacheFiles) {
            file.delete();
        }
    }
}
