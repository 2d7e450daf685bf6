/*
 * Builds a lookup table that turns each listed GPUImageFilterTools.FilterType constant into a
 * small fixed integer, numbered 1 to 94 in the order the assignments appear. The single static int
 * array is sized from FilterType.values() and filled once by the static initializer when the class
 * first initializes. A caller indexes it with a constant's ordinal() and gets that constant's
 * number, or 0 for any constant the initializer did not reach. Each assignment sits in its own try
 * block, so a constant absent from the enum at run time leaves only its own slot at 0.
 */
package com.drarario.daily.logic.camera.util;

// Maps each FilterType ordinal to its case index in switches over FilterType.
class FilterTypeSwitchMap {
    /**
     * The array is sized from values().length, so every ordinal of the enum as loaded is a valid
     * index, including constants not named below. Java zero-fills new int arrays, so such slots
     * read 0, a value no assignment uses because the numbers start at 1. Static initializers run
     * in textual order, so this array exists before the static block starts writing to it. For
     * example, after initialization, table[FilterType.NORMAL.ordinal()] reads 1 and
     * table[FilterType.FS_XHC.ordinal()] reads 94.
     */
    static final int[] $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType = new int[GPUImageFilterTools.FilterType.values().length];

    static {
        // Each constant gets its own try block so that a failure stays local. If the enum loaded
        // at run time has no NORMAL, the field reference throws NoSuchFieldError, and the empty
        // catch swallows it. That slot keeps 0, and the block goes on to the next entry. Without a
        // try per entry, one missing constant would escape the static initializer and leave the
        // class in an erroneous state, so later uses would throw NoClassDefFoundError.
        try {
            // The number comes from position in this list, not from the ordinal: NORMAL gets 1
            // whatever its ordinal is. Reordering the enum therefore changes only which slot is
            // written, while reordering these lines changes the numbers themselves.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // The catch names only NoSuchFieldError, so any other error raised while resolving or
        // initializing the enum still propagates out of the static block.
        try {
            // The fourteen ACV_ constants that follow take the consecutive numbers 2 through 15.
            // Nothing here checks that the enum declares them together or in this order; each one
            // is placed by its own ordinal.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_AIMEI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_DANLAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_DANHUANG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_FUGU.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_GAOLENG.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_HUAIJIU.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_JIAOPIAN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_KEAI.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_LOMO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_NUANXIN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_QINGXIN.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_RIXI.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.ACV_WENNUAN.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // Every number from 1 to 94 is used exactly once in this block, so no two constants
            // share a number. A new entry would need 95 to keep that rule without renumbering the
            // entries after it.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.CONTRAST.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.GAMMA.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.INVERT.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.PIXELATION.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.HUE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BRIGHTNESS.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.GRAYSCALE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.SEPIA.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.SHARPEN.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.SOBEL_EDGE_DETECTION.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.THREE_X_THREE_CONVOLUTION.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.EMBOSS.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.POSTERIZE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            // FILTER_GROUP is numbered 29 like any other entry. The table records only that number
            // for its ordinal and holds nothing else about the constant.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FILTER_GROUP.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.SATURATION.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.EXPOSURE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.HIGHLIGHT_SHADOW.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.MONOCHROME.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.OPACITY.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            // RGB and RGB_DILATION are separate constants with separate slots, 35 here and 70
            // further down. The shared prefix plays no part in the lookup, since only ordinal()
            // selects the slot.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.RGB.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.WHITE_BALANCE.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.VIGNETTE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            // TONE_CURVE takes 38, the last number before the BLEND_ run. An entry inserted before
            // this point would shift TONE_CURVE and every later number up by one.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.TONE_CURVE.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            // The BLEND_ constants occupy the twenty-four numbers 39 through 62, starting with
            // BLEND_DIFFERENCE here and ending with BLEND_NORMAL. The order follows this listing,
            // not any alphabetical or ordinal order; for example, BLEND_ADD gets 48 while
            // BLEND_ALPHA gets 53.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_DIFFERENCE.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_SOURCE_OVER.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_COLOR_BURN.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_COLOR_DODGE.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_DARKEN.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_DISSOLVE.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_EXCLUSION.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_HARD_LIGHT.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_LIGHTEN.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_ADD.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_DIVIDE.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_MULTIPLY.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_OVERLAY.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_SCREEN.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_ALPHA.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_COLOR.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_HUE.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_SATURATION.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_LUMINOSITY.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_LINEAR_BURN.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_SOFT_LIGHT.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_SUBTRACT.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_CHROMA_KEY.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            // BLEND_NORMAL and NORMAL are distinct constants with distinct ordinals, so they get
            // distinct numbers, 62 here and 1 at the top.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BLEND_NORMAL.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            // LOOKUP_AMATORKA takes 63, directly after the BLEND_ run. As with every entry, only
            // its position in this list fixes the number.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.LOOKUP_AMATORKA.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            // From GAUSSIAN_BLUR at 64 through COLOR_BALANCE at 83, the numbers continue without
            // gaps. Each slot is written at most once, because every constant appears on exactly
            // one line.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.GAUSSIAN_BLUR.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.CROSSHATCH.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BOX_BLUR.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.CGA_COLORSPACE.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.DILATION.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.KUWAHARA.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.RGB_DILATION.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.SKETCH.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.TOON.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.SMOOTH_TOON.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.BULGE_DISTORTION.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.GLASS_SPHERE.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.HAZE.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.LAPLACIAN.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.NON_MAXIMUM_SUPPRESSION.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.SPHERE_REFRACTION.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.SWIRL.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.WEAK_PIXEL_INCLUSION.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            // FALSE_COLOR and COLOR_BALANCE take 82 and 83, the last numbers before the FS_ run.
            // Inserting an entry here would shift all eleven FS_ numbers by one.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FALSE_COLOR.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.COLOR_BALANCE.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            // The eleven FS_ constants close the table with the numbers 84 through 94. Their
            // F-suffixes are not in numeric order (F1, F2, then F7 before F3), and the table
            // follows the listing, so FS_F7_FATE gets 89 and FS_F3_NAMEI gets 90.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_RIMAN.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_COLOUR.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_F1_HAIZEI.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_F2_SISHEN.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_YINHUN.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_F7_FATE.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_F3_NAMEI.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_F6_LL.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_F4_LINGBO.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_F5_CHUYIN.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            // FS_XHC takes 94, the highest number, so the filled slots hold the distinct values 1
            // to 94. If values().length is larger than 94, the extra slots keep 0.
            $SwitchMap$com$drarario$daily$logic$camera$util$GPUImageFilterTools$FilterType[GPUImageFilterTools.FilterType.FS_XHC.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
    }
}
