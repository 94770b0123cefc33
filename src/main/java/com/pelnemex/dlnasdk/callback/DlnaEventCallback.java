/*
 * Listens for a device found with music info, a device removed by string pair, and browse results
 * that give a name, a list of titles and a current position.
 */
package com.pelnemex.dlnasdk.callback;

import com.pelnemex.dlnasdk.model.MusicInfo;
import com.pelnemex.dlnasdk.model.StringPair;

import java.util.List;

public interface DlnaEventCallback {

    void onDeviceFound(MusicInfo musicInfo);

    void onDeviceRemoved(StringPair stringPair);

    void onBrowseResult(String musicName, List<String> localAllTitles, int currentPos);
}
