/*
 * Holds a fixed table that maps product ids to product names. The static initializer fills it once
 * when the class loads, so lookups need no setup call. ProductInfo uses getProductName to turn an
 * id into the name carried in reports. Package names are collected alongside in a separate list.
 */
package com.melvovan.client.facade;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各个产品一些基础信息
 */
public class AppRegistry {

    /**
     * Keyed by the id string. A second register call with the same id would replace the earlier
     * name.
     */
    private static final Map<String, String> productNames = new HashMap<>();    // 产品名称
    /**
     * Receives only non-empty package names, so it can hold fewer entries than the name table; id
     * "48" adds a name but no package.
     */
    private static final List<String> packageNames = new ArrayList<>(); // 产品包名

    static {
        register("48", "APT Video Downloader", null);
        register("54", "Android Airmore", "com.airmore");
        register("55", "Android Screenshot", "com.examplebrand.screenshot");
        register("57", "Android Browser", "com.examplebrand.browser");
        register("58", "Android Phone Manager", "com.examplebrand.phone.manager");
        register("80", "Android Screen Recorder", "com.examplebrand.screenrecord");
        register("103", "Android Phone Transfer", "com.examplebrand.phone.transfer");
        register("111", "Android Airmore Plus", "com.airmore.plus");
        register("114", "Android ApowerMirror", "com.examplebrand.mirror");
        register("194", "Android ApowerRec", "com.examplebrand.apowerrec");
        register("223", "Android Werewolf", "com.examplebrand.wolfmankiller");
        register("249", "Android BeeCut", "com.examplebrand.beecut");
        register("263", "Android PDF Converter", "com.examplebrand.lightpdf");
        register("277", "Android ApowerMirror TV", "com.examplebrand.mirror.tv");
        register("285", "Android Watermark Manager", "com.examplebrand.watermark");
        register("311", "Android LightMV", "com.examplebrand.lightmv");
        register("355", "Android LetsView", "com.examplebrand.letsview");
        register("367", "Android Background Eraser", "com.examplebrand.backgrounderaser");
        register("387", "TV LetsView", "com.examplebrand.letsview.tv");
        register("410", "Android Mulian TV", "com.examplebrand.mulian.tv");
        register("419", "Android LetsView TV Enterprise", "com.examplebrand.letsview.tventerprise");
        register("445", "Android Xiaopai ApowerMirror", "com.examplebrand.showpay");
        register("446", "Android Mulian", "com.examplebrand.mulian");
        register("401", "Android Mindmap", "com.examplebrand.mindmap");
        register("432", "Android Photo Editor", "com.examplebrand.photoeditor");
        register("442", "Android Apowerwidgets", "com.examplebrand.apowerwidgets");
        register("456", "Android ApowerWallpaper", "com.examplebrand.apowerwallpaper");
        register("441", "Android PDF Editor", "com.examplebrand.pdfeditor");
        register("447", "Android ExampleBrand Scanner", "com.examplebrand.documentscan");
        register("454", "Android ApowerGreen", "com.examplebrand.apowergreen");
        register("457", "Android ApowerCollage", "com.examplebrand.apowercollage");
        register("451", "Android GitMind", "com.examplebrand.gitmind");
        register("461", "Android LetsView Signage TV", "com.examplebrand.apowerscreen");
        register("474", "Android Photo Enhancer", "com.examplebrand.photoenhancer");
    }

    /**
     * The name is always stored. The package is added only when TextUtils.isEmpty reports it as
     * neither null nor empty.
     */
    private static void register(String pid, String pname, String packageName) {
        productNames.put(pid, pname);
        if (!TextUtils.isEmpty(packageName)) {
            packageNames.add(packageName);
        }
    }

    /**
     * Matches the id string exactly. An id that was never registered returns null, which leaves
     * ProductInfo.productName null.
     */
    public static String getProductName(String pid) {
        return productNames.get(pid);
    }

}
