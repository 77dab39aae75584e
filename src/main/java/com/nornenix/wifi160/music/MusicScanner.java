/*
 * Lists the music folder and turns each file with a wav, wma or mp3 extension, in any letter case,
 * into an Mp3Item named after the file. Returns null when File.list gives null, as for a missing
 * or unreadable folder, and an empty array when nothing matches.
 */
package com.nornenix.wifi160.music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MusicScanner {

    private static String[] supportedExtensions = {"wav","wma","mp3"};

    public static Mp3Item[] listMusicFiles() {
        File file = new File(MusicPlayer.musicDir);
        String[] list = file.list();
        if (list != null) {
            List<String> musics = new ArrayList<String>();
            for (int i = 0; i < list.length; i++) {
                // Takes the text after the last dot; a name without a dot is compared whole, so a
                // file named "mp3" also matches.
                String temp = list[i].substring(list[i].lastIndexOf(".") + 1);
                for (int j = 0; j < supportedExtensions.length; j++) {
                    if (temp.equalsIgnoreCase(supportedExtensions[j])) {
                        musics.add(MusicPlayer.musicDir + File.separator + list[i]);
                        break;
                    }
                }
            }
            return buildItems(musics);
        }
        return null;
    }


    private static Mp3Item[] buildItems(List<String> musics) {
        Mp3Item[] urls = new Mp3Item[musics.size()];
        for (int i = 0; i < urls.length; i++) {
            String path = musics.get(i);
            // The name is the part after the last "/", which is File.separator on Android.
            Mp3Item item = new Mp3Item(path.substring(path.lastIndexOf("/") + 1), path);
            urls[i] = item;
        }
        return urls;

    }

}
