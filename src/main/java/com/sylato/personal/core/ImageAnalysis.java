/*
 * Estimates skin-condition scores from a face photo. loadBitmap makes two resized copies of the
 * photo: a detailed one whose shorter side is sourceBmWidth and a small one whose shorter side is
 * appWidth. analyze then runs a fixed chain: detectSkinRegion walks rays over the small copy to
 * find a skin centre and collect seven skin colours for a ColorTransform, cropCenterRegion cuts a
 * square around that centre from the detailed copy, applyColorTransform recolours it,
 * computeImageMaps builds box-filtered maps and features, and computeScores turns the features
 * into scores capped at 10 and stored as strings. The steps hand data to each other through shared
 * fields (centerPoint, colorTransform, pixelBuffer, the maps and the features), so each step needs
 * the earlier ones to have run on the same loaded image. The intermediate bitmaps are exposed
 * through getters and are also written as PNG files to external storage.
 */
package com.sylato.personal.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageAnalysis {
    /**
     * Working 2*cropRadius square of ARGB pixels created by cropCenterRegion. applyColorTransform
     * and computeImageMaps overwrite it in place, stage after stage, and each intermediate bitmap
     * is built from it before the next stage overwrites it.
     */
    int pixelBuffer[];
    boolean analysisDone;
    /**
     * Summed-area table of the gray crop, row-major with width 2*cropRadius, in units of gray/255.
     */
    float integralImage[];
    /**
     * Per-pixel gap between the small and medium box means, mapped to 0..255 with responses below
     * the 150 cutoff zeroed.
     */
    float poreMap[];
    /**
     * Per-pixel amount by which the large box mean exceeds the medium one, clamped to 0..255.
     */
    float wrinkleMap[];

    /**
     * Mean absolute gap between each gray pixel and its small-box mean, on a 0..255 scale.
     * computeScores labels values above 3.5 as dim light.
     */
    float lightingScore;
    /**
     * Mean absolute difference between horizontally adjacent medium-box means, times 255.
     */
    float rowGradient;
    /**
     * Standard deviation of the smoothed crop divided by 255, times 10.
     */
    float textureContrast;

    /**
     * Mean original colour of plain-skin pixels and wrinkle-weighted mean colour of wrinkle
     * pixels, both set by computeImageMaps. Only stainColor feeds a score.
     */
    Scalar stainColor;
    Scalar poreColor;

    /**
     * Fraction of crop pixels with a nonzero pore response.
     */
    float poreRatio;
    float wrinkleIntensity;
    /**
     * Holds a pixel count while computeImageMaps runs and is turned into a fraction of the crop at
     * its end.
     */
    float wrinkleRatio;

    /**
     * Scores are kept as decimal strings and parsed back by the float getters.
     */
    String brightnessScore;
    String textureScore;
    String wrinkleScore;
    String poreScore;
    String oilScore;

    String skinType;
    String lightingState;

    Bitmap beforeCaliBitmap;
    Bitmap afterCaliBitmap;
    Bitmap afterThresBitmap;
    Bitmap afterSmoothBitmap;
    Bitmap stainBitmap;
    Bitmap poreBitmap;

    /**
     * resizeBitmap sets this to the shorter source side divided by the target width.
     * cropCenterRegion overwrites it with sourceBmWidth/appWidth, which is 3 with the defaults.
     */
    float scaleFactor;

    ArrayList<Scalar> refColorTable;
    /**
     * Each of the nSector sectors spans five rays and each ray keeps nFeaturePerSector colours, so
     * arrColor holds nSector*5*nFeaturePerSector entries.
     */
    int nSector;
    int nFeaturePerSector;

    int state = 0;
    Bitmap scaledBitmap;

    ColorTransform colorTransform = null;
    /**
     * Skin centre in colorImage coordinates. detectSkinRegion refines it and cropCenterRegion
     * scales it into faceImage coordinates.
     */
    Point centerPoint;
    /**
     * Replaced only when loadBitmap is called with type 0. cropCenterRegion reads pixels from its
     * bitmap.
     */
    MyImage faceImage;
    int imageHeight;
    MyImage colorImage;
    Point scaleCenter;
    int maxRayLength;
    int halfAppWidth;
    float unitScale;

    int sampleStep;
    float rayOffset;
    float maxRadius;
    float minRadius;
    int sampleRadius;
    int maxSampleLen;
    int minSampleLen;

    int minGradientTol;
    int minStepThres;
    int patchRadius;

    int cropRadius;

    float smallKernelCoeff;
    float medianKernelCoeff;
    float largeKernelCoeff;

    /**
     * Side result of sampleRayColors, written only when that method finds at least one run.
     * detectSkinRegion reads it right after each call.
     */
    boolean peakOnTop;
    boolean hasCenter;
    int appWidth;
    boolean isLandscape;
    int srcBmWidth;
    int sourceBmWidth;
    float colorBalanceFactor;
    boolean hasSkinRegion;
    boolean hasCalibration;
    boolean hasCropped;
    boolean hasPrimaryFace;
    boolean hasSecondaryFace;

    public ImageAnalysis() {
        pixelBuffer = null;
        faceImage = new MyImage();
        colorImage = null;
        centerPoint = new Point();
        scaleCenter = new Point();
    }

    /**
     * Sets the tuning constants. The geometric ones scale with appWidth 360, so after integer
     * division rayOffset is 2.5, sampleStep 1, minRadius 46, maxRadius 100, sampleRadius 162,
     * minStepThres 15, patchRadius 2 and cropRadius 105.
     */
    void initParams() {
        nSector = 8;
        nFeaturePerSector = 2;

        // The order of these seven entries matters: fitTransform receives them aligned by index
        // with the seven colours of point_B.
        refColorTable = new ArrayList();
        Scalar scale0 = new Scalar();
        scale0.set(173, 112, 102, 255);
        Scalar scale1 = new Scalar();
        scale1.set(181, 165, 132, 255);
        Scalar scale2 = new Scalar();
        scale2.set(140, 99, 123, 255);
        Scalar scale3 = new Scalar();
        scale3.set(214, 173, 132, 255);
        Scalar scale4 = new Scalar();
        scale4.set(173, 102, 123, 255);
        Scalar scale5 = new Scalar();
        scale5.set(181, 140, 140, 255);
        Scalar scale6 = new Scalar();
        scale6.set(140, 107, 99, 255);
        refColorTable.add(scale0);
        refColorTable.add(scale1);
        refColorTable.add(scale2);
        refColorTable.add(scale3);
        refColorTable.add(scale4);
        refColorTable.add(scale5);
        refColorTable.add(scale6);

        // sourceBmWidth is the shorter side of faceImage, and cropRadius is 105/1080 of it, so the
        // crop is 210 pixels wide in faceImage.
        sourceBmWidth = 1080;
        appWidth = 360;
        halfAppWidth = appWidth / 2;
        unitScale = 1;
        rayOffset = appWidth * 5.0f / 720.0f;
        maxRayLength = 35;
        sampleStep = appWidth / 240;
        minRadius = (float) (appWidth * 9.2 / 72);
        maxRadius = (float) (appWidth * 20 / 72);
        sampleRadius = (int) (appWidth / 2 * 0.9);
        maxSampleLen = 50;
        minSampleLen = 20;
        minStepThres = appWidth * 30 / 720;
        minGradientTol = 20;
        patchRadius = appWidth / 144;
        cropRadius = sourceBmWidth * 105 / 1080;
        smallKernelCoeff = 0.03f;
        medianKernelCoeff = 0.15f;
        largeKernelCoeff = 0.9f;
        colorBalanceFactor = 0;
    }

    /**
     * Scales so that the output width is appWidth and the height is the longer side over the
     * shorter side times appWidth, whatever the orientation. For example, 3000x4000 at appWidth
     * 360 gives 360x480 and a scaleFactor of 3000/360, about 8.33. isLandscape records whether the
     * width was the longer side.
     */
    Bitmap resizeBitmap(Bitmap image, int appWidth) {

        float srcWidth = image.getWidth();
        float srcHeight = image.getHeight();

        /* keep the longer side in srcWidth and the shorter one in srcHeight */
        isLandscape = false;
        if (srcHeight < srcWidth) {
            isLandscape = true;
        } else {
            float tmp = srcHeight;
            srcHeight = srcWidth;
            srcWidth = tmp;
        }

        float newHeight = srcWidth * appWidth / srcHeight;
        scaleFactor = srcHeight / appWidth;
        return Bitmap.createScaledBitmap(image, appWidth, (int) newHeight, true);
    }

    /**
     * Resets the progress flags and tuning values, then builds the resized copies. Type 0 also
     * rebuilds faceImage at sourceBmWidth and returns false at once if that load fails; any other
     * type keeps the previous faceImage. The result then reports only whether the small copy
     * loaded.
     */
    public boolean loadBitmap(Bitmap image, int type) {
        boolean status;
        if (state == 0) {
            state = 1;
        }

        hasPrimaryFace = false;
        hasSecondaryFace = false;
        analysisDone = false;
        hasCropped = false;
        hasCalibration = false;
        hasCenter = false;
        hasSkinRegion = false;
        initParams();

        if (type == 0) {
            faceImage = new MyImage();
            Bitmap resized = resizeBitmap(image, sourceBmWidth);
            if (!faceImage.loadBitmap(resized)) {
                return false;
            }
            hasPrimaryFace = true;
        }

        // resizeBitmap runs last with appWidth, so scaleFactor ends as the original shorter side
        // over appWidth.
        srcBmWidth = image.getWidth();
        imageHeight = image.getHeight();
        scaledBitmap = resizeBitmap(image, appWidth);
        colorImage = new MyImage();
        if (colorImage.loadBitmap(scaledBitmap)) {
            hasSecondaryFace = true;
            status = true;
        } else {
            status = false;
        }
        return status;
    }

    /**
     * Finds an edge along a ray from srcPoint, samples patch colours from 10 pixels short of that
     * edge out to endTolerance, and merges runs of similar luminance into averaged colours. When
     * no usable edge is found, or there are fewer than nFeaturePerSector runs, it retries with a
     * weaker edge threshold, and it returns null once the search length runs out.
     */
    ArrayList<Scalar> sampleRayColors(Point srcPoint, float radian, float endTolerance) {
        ArrayList<Scalar> pointArray;

        int maxStepForRefColor;
        double diffBuffer;

        float rayStep = rayOffset;
        // Same step direction as findEdgePoint: radian 0 points up (negative y) and radian pi/2
        // points left (negative x), so the samples follow the ray used for the edge search.
        float xStep = (float) (-rayStep * Math.sin(radian));
        float yStep = (float) (-rayStep * Math.cos(radian));

        Point point0 = new Point(0, 0);

        // iLen is passed as findEdgePoint's yDisp, so the edge threshold is 2*iLen: 100 first,
        // then 90, 80 and so on, each retry accepting a weaker colour jump.
        int iLen = maxSampleLen;
        while (true) {
            if (iLen < minSampleLen) /* if cannot find edge point */
            {
                pointArray = null;
                break;
            }

            /** find the edge point from src */
            Point ptEdge = findEdgePoint(srcPoint, radian, rayStep, iLen);

            /** skip edge points outside the image and try a shorter search length */
            iLen -= 5;
            if (ptEdge.x <= 0 || ptEdge.x >= colorImage.width
                || ptEdge.y <= 0 || ptEdge.y >= colorImage.height) {
                continue;
            }
            // Reaching minSampleLen after the decrement ends the search with null, so an in-image
            // edge found with iLen 25 is not used.
            if (iLen == minSampleLen) /** end sampling */
            {
                pointArray = null;
                break;
            }

            // maxStep is the edge distance minus 10 pixels, so sampling starts just inside the
            // edge. An edge at or beyond endTolerance+10 leaves nothing to sample and triggers a
            // retry.
            diffBuffer = Math.pow((ptEdge.x - srcPoint.x), 2)
                         + Math.pow((ptEdge.y - srcPoint.y), 2);
            int maxStep = (int) (Math.pow(diffBuffer, 0.5) - 10);
            if (endTolerance <= maxStep) {
                continue;
            }
            if (maxStep < 0) {
                maxStep = 0;
            }

            /* initiallization */
            maxStepForRefColor = (int) (maxStep / rayStep);
            // With endTolerance 162 and an edge 60 pixels away, maxStep is 50 and totalSample is
            // (162-50)/2.5, truncated to 44. That covers distances 50 to 157.5 in 2.5-pixel steps.
            int totalSample = (int) ((endTolerance - maxStep) / rayStep);
            ArrayList<Scalar> colorArray = new ArrayList<Scalar>(totalSample);
            float[] lumArray = new float[totalSample];

            // lumMin tracks the darkest sample, which is compared with the first run to set
            // peakOnTop.
            float lumMin = 1000;
            int i;
            for (i = 0; i < totalSample; i++) {
                float coordTransform = maxStep / rayStep + i;
                int nx = (int) (srcPoint.x + coordTransform * xStep);
                int ny = (int) (srcPoint.y + coordTransform * yStep);
                Scalar sampleColor = colorImage.getAveragePixel(nx, ny, patchRadius);
                colorArray.add(sampleColor);
                lumArray[i] = (float) sampleColor.magnitude();
                if (lumArray[i] < lumMin) {
                    lumMin = lumArray[i];
                }
            }

            // With the defaults, a run needs at least 15/2.5 = 6 samples, and a sample joins the
            // current run while its luminance is within 20 of the previous sample's.
            int minGradTol = minStepThres;
            int maxGradTol = minGradientTol;
            pointArray = new ArrayList<Scalar>(20);
            int minSameCount = (int) (minGradTol / rayStep);
            Scalar sharedColor = new Scalar();
            sharedColor.set(0, 0, 0, 255);
            // The running colour starts as black with numSame 1 and lpLum 0, so the first sample
            // joins it only if its luminance is below 20; otherwise it starts a new run.
            float lpLum = 0;
            int numSame = 1;
            for (i = 0; i < totalSample; i++) {
                if (Math.abs(lumArray[i] - lpLum) < maxGradTol) {
                    sharedColor.add(colorArray.get(i));
                    numSame++;
                    lpLum = lumArray[i];
                } else {
                    /* close the current run of similar samples */
                    if (numSame >= minSameCount) {
                        // Dividing the summed colour by the run length gives the run's mean
                        // colour. A copy is stored because sharedColor is reused for the next run.
                        sharedColor.scale((float) (1.0 / numSame));

                        Scalar scalar1 = new Scalar();
                        scalar1.copyFrom(sharedColor);
                        pointArray.add(scalar1);
                    }

                    // The sample that broke the run seeds the next one.
                    sharedColor.copyFrom(colorArray.get(i));
                    numSame = 1;
                    lpLum = lumArray[i];
                }
            }

            /* add last step to pointArray */
            if (numSame >= minSameCount) {
                sharedColor.scale((float) (1.0 / numSame));

                Scalar scalar1 = new Scalar();
                scalar1.copyFrom(sharedColor);
                pointArray.add(scalar1);
            }

            /* return value */
            if (pointArray.size() == 0) {
                pointArray = null;
            } else {
                // peakOnTop is true when the first run's luminance is within 30 of the darkest
                // sample, that is, when the ray starts in its darkest band.
                float lpPower = (float) pointArray.get(0).magnitude();
                if (pointArray.size() >= 1 && Math.abs(lpPower - lumMin) < 30) {
                    peakOnTop = true;
                } else {
                    peakOnTop = false;
                }
                // Fewer than nFeaturePerSector runs sends the loop back for a shorter search. With
                // no runs at all, the loop instead ends with null at the break below.
                if (pointArray.size() < nFeaturePerSector) {
                    continue;
                }
            }
            break;
        }

        return pointArray;
    }

    /**
     * Marches from ptSrc in steps of xDisp pixels along radian while inside colorImage, comparing
     * each sampleStep patch with the brightest patch seen so far. It stops at the first patch that
     * is darker than that patch and farther than 2*yDisp from it in colour distance; yDisp 35, for
     * example, gives a threshold of 70. If no such patch is met, the returned point lies on or
     * beyond the border, which callers test for.
     */
    Point findEdgePoint(Point ptSrc, float radian, float xDisp, float yDisp) {
        float threshold = yDisp * 2;
        double xStep = Math.sin(radian) * -xDisp;
        double yStep = Math.cos(radian) * -xDisp;
        float x = ptSrc.x;
        float y = ptSrc.y;
        Scalar lpCol = colorImage.getAveragePixel((int) x, (int) y, sampleStep);

        while (x > 0 && x < colorImage.width && y > 0 && y < colorImage.height) {
            Scalar cd = colorImage.getAveragePixel((int) x, (int) y, sampleStep);
            if ((float) cd.distance(lpCol) > threshold && cd.magnitude() < lpCol.magnitude()) {
                break;
            }
            // Comparing against the brightest colour, not the previous one, lets a slow darkening
            // still stop the walk once it has drifted past the threshold.
            if (cd.magnitude() > lpCol.magnitude()) {
                lpCol = lpCol.copyFrom(cd);
            }

            /* do next pixel */
            x += xStep;
            y += yStep;
        }

        Point point1 = new Point((int) x, (int) y);
        return point1;
    }

    /**
     * Returns nFeaturePerSector colours for ray iSector. If both iSector and its opposite ray are
     * flagged, it returns their average. Otherwise it returns the colours of the first flagged ray
     * found within offsets 0..leftRange-1 of either ray, or null if there is none.
     */
    public ArrayList<Scalar> selectSectorColors(ArrayList<Scalar> ptArray, boolean[] flags, int iSector, int leftRange) {
        /** compute ptNum */
        int sectorNum = ptArray.size() / nSector / nFeaturePerSector;

        /* initiallization */
        ArrayList<Scalar> ptSel = new ArrayList(nFeaturePerSector);
        for (int i = 0; i < nFeaturePerSector; ++i) {
            ptSel.add(new Scalar());
        }
        int totalSector = sectorNum * nSector;  /* total number of sectors */
        // This is the opposite ray, half a turn away; for example, iSector 3 gives 23.
        int midSector = (totalSector / 2 + iSector) % totalSector;
        int finalSector = -1;

        /** is medSector peak ok? */
        boolean leftFlag = flags[iSector];
        boolean lpFlag = flags[(totalSector / 2 + iSector) % totalSector];
        if (leftFlag && lpFlag) {
            for (int i = 0; i < nFeaturePerSector; ++i) {
                ptSel.get(i).copyFrom(ptArray.get(nFeaturePerSector * midSector + i));
                ptSel.get(i).add(ptArray.get(nFeaturePerSector * iSector + i));
                ptSel.get(i).scale(0.5f);
            }
            return ptSel;
        }

        /** select iSector peak ok? */
        for (int i = 0; i < leftRange; ++i) {
            if (flags[(iSector + i) % totalSector]) {
                finalSector = (iSector + i) % totalSector;
                break;
            } else if (flags[(iSector - i) % totalSector]) {
                finalSector = (iSector - i) % totalSector;
                break;
            } else if (flags[(iSector + i + totalSector / 2) % totalSector]) {
                finalSector = (iSector + i + totalSector / 2) % totalSector;
                break;
            } else if (flags[(iSector - i + totalSector / 2) % totalSector]) {
                finalSector = (iSector - i + totalSector / 2) % totalSector;
                break;
            }
        }
        if (finalSector == -1) /* cannot find skin feature */ {
            return null;
        }
        for (int i = 0; i < nFeaturePerSector; ++i) {
            ptSel.get(i).copyFrom(ptArray.get(nFeaturePerSector * finalSector + i));
        }
        return ptSel;
    }

    /**
     * Maps centerPoint from colorImage to faceImage by sourceBmWidth/appWidth, then copies a
     * 2*cropRadius square around it. Bitmap.getPixel throws for coordinates outside the bitmap, so
     * the centre must lie at least cropRadius pixels inside faceImage, and faceImage must hold a
     * bitmap from a type 0 load.
     */
    boolean cropCenterRegion() {
        scaleFactor = (float) sourceBmWidth / appWidth;
        int realR = cropRadius;
        scaleCenter.x = (int) (centerPoint.x * scaleFactor);
        scaleCenter.y = (int) (centerPoint.y * scaleFactor);

        // crop center image from source
        pixelBuffer = new int[realR * realR * 4];
        hasCropped = true;

        // The outer loop walks x and the inner loop walks y, so each run of 2*cropRadius values in
        // pixelBuffer is one source column. The bitmaps built from the buffer therefore show the
        // crop with rows and columns swapped.
        int idx = 0;
        for (int i = -realR; i < realR; ++i) {
            for (int j = -realR; j < realR; ++j) {
                int color = faceImage.bitmap.getPixel(scaleCenter.x + i, scaleCenter.y + j);
                pixelBuffer[idx++] = color;
            }
        }

        beforeCaliBitmap = Bitmap.createBitmap(pixelBuffer, realR * 2, realR * 2, Bitmap.Config.ARGB_8888);
        return true;
    }

    /**
     * Replaces each pixel in pixelBuffer with colorTransform's output for its RGB, keeping the
     * original alpha. colorTransform is set only by detectSkinRegion's final step, and pixelBuffer
     * only by cropCenterRegion.
     */
    boolean applyColorTransform() {
        int realR = cropRadius;

        for (int i = 0; i < realR * realR * 4; ++i) {
            Scalar color = new Scalar();
            int intensity = pixelBuffer[i];
            int alpha = (intensity >> 24) & 0xff;
            int red = (intensity >> 16) & 0xff;
            int green = (intensity >> 8) & 0xff;
            int blue = (intensity >> 0) & 0xff;
            color.set(red, green, blue, 255);

            color = colorTransform.applyTransform(color);
            pixelBuffer[i] = Color.argb(alpha, color.red, color.green, color.blue);
        }

        afterCaliBitmap = Bitmap.createBitmap(pixelBuffer, realR * 2, realR * 2, Bitmap.Config.ARGB_8888);
        return true;
    }


    /**
     * Refines the skin centre from the middle of colorImage in two passes and casts 40 rays to
     * collect two colours per ray. It then picks the best-supported direction and gathers seven
     * colours along four directions 45 degrees apart to fit colorTransform. It returns false when
     * an edge falls outside the image or the allowed radius, when no ray is voted for, or when a
     * chosen direction and its opposite both lack colours.
     */
    public boolean detectSkinRegion() {

        boolean status;
        /* var define */
        ArrayList<Scalar> arrColor;
        float radian;
        int i;

        /** C.1 start from the image center */
        centerPoint.x = colorImage.width / 2;
        centerPoint.y = colorImage.height / 2;

        /** C.5 search skin neighbor, step by step */
        float maxStep = maxRayLength;
        int maxRadian = 2;
        float radiusSrc;
        float tmpRadiusSrc;
        float ySrc = 0;
        float xSrc = 0;
        boolean shouldBreak;
        for (i = 0; i < maxRadian; ++i) {
            radian = (float) (2 * Math.PI / maxRadian * i);
            // The first pass uses radian 0 and pi, the edges straight up and straight down. With
            // the defaults the step is (int)2.5 = 2 pixels and the threshold 70.
            Point point = findEdgePoint(centerPoint, radian, (int) rayOffset, (int) maxStep);

            shouldBreak = false; // set when the edge point is rejected
            radiusSrc = (float) Math.sqrt(
                    Math.pow((point.x - centerPoint.x), 2)
                            + Math.pow((point.y - centerPoint.y), 2));
            // An edge must lie inside the image and between minRadius (46) and maxRadius (100)
            // pixels from the centre. A rejected edge leaves i below maxRadian, and the pass
            // fails.
            if (point.x <= 0 || !(point.x < colorImage.width & point.y > 0)
                    || point.y >= colorImage.height) {
                shouldBreak = true;
            } else if (radiusSrc > maxRadius || radiusSrc < minRadius) {
                shouldBreak = true;
            }
            if (shouldBreak) break;
            xSrc += point.x;
            ySrc += point.y;
        }
        status = i == maxRadian;

        if (!status) return false;
        // Averaging the two opposite edges puts the centre midway between them; edges at y 100 and
        // y 300, for example, give y 200.
        centerPoint.x = (int) (xSrc / maxRadian);
        centerPoint.y = (int) (ySrc / maxRadian);

        xSrc = 0;
        ySrc = 0;
        for (i = 0; i < maxRadian; ++i) {
            // Adding pi/2 sends the second pass left and right from the vertically centred point.
            radian = (float) (2 * Math.PI / maxRadian * i + Math.PI / 2);
            Point point = findEdgePoint(centerPoint, radian, (int) rayOffset, (int) maxStep);

            shouldBreak = false; // set when the edge point is rejected
            tmpRadiusSrc = (float) Math.sqrt(
                    Math.pow((point.x - centerPoint.x), 2)
                            + Math.pow((point.y - centerPoint.y), 2));
            if (point.x <= 0 || !(point.x < colorImage.width & point.y > 0)
                    || point.y >= colorImage.height) {
                shouldBreak = true;
            } else if (tmpRadiusSrc > maxRadius || tmpRadiusSrc < minRadius) {
                shouldBreak = true;
            }
            if (shouldBreak) break;
            xSrc += point.x;
            ySrc += point.y;
        }
        status = i == maxRadian;

        if (!status) return false;
        centerPoint.x = (int) (xSrc / maxRadian);
        centerPoint.y = (int) (ySrc / maxRadian);

        /** C.7 sort neighbor color, clock wise */
        arrColor = new ArrayList<Scalar>(nSector * nFeaturePerSector * 5);
        for (i = 0; i < nSector * nFeaturePerSector * 5; ++i) {
            Scalar sc = new Scalar();
            sc.set(0, 0, 0, 0);
            arrColor.add(sc);
        }

        /* sector flag */
        boolean[] sectorFlag = new boolean[nSector * 5];
        boolean[] flags = new boolean[nSector * 5];

        /** C.8 */
        for (int idx = 0; idx < nSector * 5; idx++) {
            // Ray idx points at (idx+0.5)*9 degrees, midway inside one of 40 equal slices.
            radian = (float) (2 * Math.PI / (5 * nSector) * (idx + 0.5));
            ArrayList<Scalar> rayColor = sampleRayColors(centerPoint, radian, sampleRadius);
            sectorFlag[idx] = peakOnTop;
            if (rayColor != null && rayColor.size() >= nFeaturePerSector) {
                if (sectorFlag[idx]) {
                    // When the first run is the dark band, it is dropped so that the stored
                    // colours start with the next run. If only one run remains, the second slot is
                    // zeroed below.
                    rayColor.remove(0);
                }
                for (i = 0; i < nFeaturePerSector; ++i) {
                    if (i < rayColor.size()) {
                        arrColor.get(nFeaturePerSector * idx + i).copyFrom(rayColor.get(i));
                    } else {
                        arrColor.get(nFeaturePerSector * idx + i).set(0, 0, 0, 0);
                    }
                }
                flags[idx] = true;
            } else {
                flags[idx] = false;
                for (i = 0; i < nFeaturePerSector; ++i) {
                    arrColor.get(nFeaturePerSector * idx + i).set(0, 0, 0, 0);
                }
            }
        }

        /** C.10 choose midSector */
        int midSector = -1;

        // Only the first 5*nSector/2 = 20 bins are used. Rays i and i+20 point in opposite
        // directions and vote into the same bin, and each vote spreads over bins i-2 to i+2 modulo
        // 20.
        int[] histArray = new int[(nSector * 4) * 5 / 2];
        for (i = 0; i < 5 * nSector / 2; ++i) {
            histArray[i] = 0;
        }

        for (i = 0; i < 5 * nSector; ++i) {
            if (!sectorFlag[i]) {
                continue;
            }
            for (int k = -2; k <= 2; ++k) {
                histArray[(i + k + 5 * nSector / 2) % (5 * nSector / 2)]++;
            }
        }

        // The strict comparison keeps the lowest-numbered bin on ties. If no ray has peakOnTop,
        // every bin stays 0 and midSector stays -1.
        int midNum = 0;
        for (i = 0; i < 5 * nSector / 2; ++i) {
            if (histArray[i] > midNum) {
                midNum = histArray[i];
                midSector = i;
            }
        }

        if (midSector == -1) {
            return false;
        }

        /* erase outer ring color features */
        for (i = 3; i < 5 * nSector - 2; ++i) {
            if (i < 5 * nSector / 2 - 2 || i > 5 * nSector / 2 + 2) {
                int idx = (i + midSector) % (5 * nSector);
                if (arrColor.get(nFeaturePerSector * midSector).magnitude()
                        < arrColor.get(nFeaturePerSector * idx + 1).magnitude()) {
                    flags[idx] = false;
                    for (int j = 0; j < nFeaturePerSector; ++j) {
                        arrColor.get(nFeaturePerSector * idx + j).set(0, 0, 0, 0);
                    }
                }
            }
        }

        /** C.12 init point_B array */
        ArrayList<Scalar> point_B = new ArrayList<Scalar>(nSector * nFeaturePerSector / 2 - 1);
        for (i = 0; i < nSector * nFeaturePerSector / 2 - 1; ++i) {
            point_B.add(new Scalar());
        }

        ArrayList<Scalar> selColor;

        /** C.13 store global peak sector */
        int ptSize = 0;
        // Only the first colour of this direction is kept, filling one slot. The loop below adds
        // two each for the three other 45-degree directions.
        selColor = selectSectorColors(arrColor, flags, midSector, 1);

        if (selColor == null) {
            return false;
        }
        for (i = 1; i < nFeaturePerSector; ++i) {
            point_B.get(ptSize++).copyFrom(selColor.get(i - 1));
        }

        /** C.14 store other sector and peak sector */
        for (i = 1; i < nSector / 2; ++i) {
            // k steps 5 rays (45 degrees) at a time from midSector; for example, midSector 7 gives
            // rays 12, 17 and 22.
            int k = (5 * i + midSector) % (5 * nSector);
            selColor = selectSectorColors(arrColor, flags, k, 1);
            if (selColor == null) {
                return false;
            }
            for (int j = 0; j < nFeaturePerSector; j++) {
                point_B.get(ptSize++).copyFrom(selColor.get(j));
            }
        }

        /** C.15 fit colorTransform to the reference colors */
        colorTransform = new ColorTransform();
        // The boolean from fitTransform becomes the result of the whole detection step.
        return colorTransform.fitTransform(point_B, refColorTable, colorBalanceFactor);
    }

    /**
     * Converts the calibrated crop to gray and builds an integral image. For each pixel it takes
     * box means of three radii to fill the pore and wrinkle maps and the lighting and row-gradient
     * sums. It then contrast-stretches the smoothed image for texture, renders the maps to
     * bitmaps, and averages the original colours over stain and wrinkle pixels. It needs
     * pixelBuffer from applyColorTransform.
     */
    boolean computeImageMaps() {
        /* glb var */
        int realR = cropRadius;
        int nProcRegionLen = realR * realR * 4;
        int uWidth = realR * 2;
        int uHeight = realR * 2;

        /* init variable */
        int[] srcColor = new int[nProcRegionLen];

        /* I.1 convert the cropped region to gray image; */
        for (int idx = 0; idx < nProcRegionLen; ++idx) {
            int red = Color.red(pixelBuffer[idx]);
            int green = Color.green(pixelBuffer[idx]);
            int blue = Color.blue(pixelBuffer[idx]);
            Scalar color = new Scalar();
            color.set(red, green, blue, 255);

            float intensity = (float) (color.magnitude() / Math.sqrt(3));
            // srcColor keeps the calibrated colour before pixelBuffer turns gray. The stain and
            // pore colours are later averaged from it.
            srcColor[idx] = pixelBuffer[idx];
            pixelBuffer[idx] = Color.argb(255, (int) intensity, (int) intensity, (int) intensity);
        }

        /* image procession buffer */
        integralImage = new float[nProcRegionLen];
        poreMap = new float[nProcRegionLen];
        wrinkleMap = new float[nProcRegionLen];
        analysisDone = true;

        float col;

        /* I.2 Integral Image;
        S(x,y) = I(x,y) + S(x-1,y) + S(x,y-1) - S(x-1,y-1) */
        for (int y = 0; y < uHeight; ++y) {
            for (int x = 0; x < uWidth; ++x) {
                int pos = y * uWidth + x;
                // Values are gray/255, so every box mean below lies in 0..1.
                col = (float) Color.red(pixelBuffer[pos]) / 255.f;
                if (x == 0 && y == 0) {
                    integralImage[pos] = col;
                } else if (x == 0) {
                    integralImage[pos] = col + integralImage[pos - uWidth];
                } else if (y == 0) {
                    integralImage[pos] = col + integralImage[pos - 1];
                } else {
                    integralImage[pos] = col + (integralImage[pos - 1]
                            + integralImage[pos - uWidth]
                            - integralImage[pos - uWidth - 1]);
                }

                integralImage[pos] = integralImage[pos];

            }
        }

        /* create smoothness map */
        float coorMapRatio;
        // With cropRadius 105, the radii are 3, 15 and 94 pixels.
        int coeffSmallPx = (int) (realR * smallKernelCoeff);  /* box kernel radius, small fraction */
        int coeffMedianPx = (int) (realR * medianKernelCoeff);
        int coeffLargePx = (int) (realR * largeKernelCoeff);

        /* I.3 box smoothing by integral image */
        lightingScore = 0; // skin brightness score
        rowGradient = 0; // skin average gradient,
        float lp = -1;
        for (int y = 0; y < uHeight; ++y) {
            for (int x = 0; x < uWidth; ++x) {
                int pos = y * uWidth + x;
                /* small kernel mean */
                int top = y - coeffSmallPx - 1;
                int bottom = y + coeffSmallPx;
                int left = x - coeffSmallPx - 1;
                int right = x + coeffSmallPx;
                if (top < 0) top = 0;
                if (bottom >= uHeight) bottom = uHeight - 1;
                if (left < 0) left = 0;
                if (right >= uWidth) right = uWidth - 1;
                float lpChange01 = (integralImage[bottom * uWidth + right]
                        + integralImage[top * uWidth + left]
                        - integralImage[bottom * uWidth + left]
                        - integralImage[top * uWidth + right]) / (right - left) / (bottom - top);

                /* median kernel mean */

                float lpChange02;
                top = y - coeffMedianPx - 1;
                bottom = y + coeffMedianPx;
                left = x - coeffMedianPx - 1;
                right = x + coeffMedianPx;
                if (top < 0) top = 0;
                if (bottom >= uHeight) bottom = uHeight - 1;
                if (left < 0) left = 0;
                if (right >= uWidth) right = uWidth - 1;
                lpChange02 = (integralImage[bottom * uWidth + right]
                        + integralImage[top * uWidth + left]
                        - integralImage[bottom * uWidth + left]
                        - integralImage[top * uWidth + right]) / (right - left) / (bottom - top);

                /* large kernel mean */

                float lpChange04;
                top = y - coeffLargePx - 1;
                bottom = y + coeffLargePx;
                left = x - coeffLargePx - 1;
                right = x + coeffLargePx;
                if (top < 0) top = 0;
                if (bottom >= uHeight) bottom = uHeight - 1;
                if (left < 0) left = 0;
                if (right >= uWidth) right = uWidth - 1;
                lpChange04 = (integralImage[bottom * uWidth + right]
                        + integralImage[top * uWidth + left]
                        - integralImage[bottom * uWidth + left]
                        - integralImage[top * uWidth + right]) / (right - left) / (bottom - top);

                /* generate pore map */
                poreMap[pos] = (float) (Math.abs(lpChange01 - lpChange02) * 50.0f * 255.0);
                if (poreMap[pos] < 150) {
                    poreMap[pos] = (float) (0);
                } else if (poreMap[pos] > 255) {
                    poreMap[pos] = (float) (255);
                } else {
                    poreMap[pos] = (float) ((poreMap[pos] - 150) * 255.0 / 150.0);
                }

                /* generate wrinkle image */
                wrinkleMap[pos] = (float) ((lpChange04 - lpChange02) * 20.0f * 255.0);
                if (wrinkleMap[pos] < 0) wrinkleMap[pos] = (float) 0;
                if (wrinkleMap[pos] > 255) wrinkleMap[pos] = (float) 255;

                //计算亮度特征值
                int v = Color.red(pixelBuffer[pos]);
                // This gray value is read before pixelBuffer[pos] is overwritten below. Later
                // pixels read only integralImage, so overwriting in place does not disturb them.
                lightingScore += Math.abs(v / 255.f - lpChange01);

                /* compute RowGradient feature */
                float lpLum = lpChange02;
                // lp resets at the start of each row, so no gradient joins the end of one row to
                // the start of the next.
                if (x == 0) {
                    lp = -1;
                }
                if (lp >= 0) {
                    rowGradient += Math.abs(lpLum - lp);
                }

                // for afterSmoothsKin show
                int intensity = (int) (lpChange04 * 255);
                pixelBuffer[pos] = Color.argb(255, intensity, intensity, intensity);
                lp = lpLum;
            }
        }
        // Both sums are averaged over all pixels and scaled back to 0..255 units.
        rowGradient = rowGradient * 255.0f / (uHeight * uWidth); // row gradient

        /** I.4 show AfterSmoothKin */
        afterSmoothBitmap = Bitmap.createBitmap(pixelBuffer, uWidth, uHeight, Bitmap.Config.ARGB_8888);
        lightingScore = lightingScore / (uHeight * uWidth) * 255.f; // illumination feature

        /* I.5 mean gray level */
        int factor = 15;
        float factor00 = 0f;

        for (int y = 0; y < uHeight; ++y) {
            for (int x = 0; x < uWidth; ++x) {
                factor00 += (float) Color.red(pixelBuffer[y * uWidth + x]);
            }
        }
        factor00 = factor00 / (uHeight * uWidth);

        /* I.6 texture enhancement by Re = (Ra-a)x factor + b */
        float factor01 = 0f;
        for (int y = 0; y < uHeight; ++y) {
            for (int x = 0; x < uWidth; ++x) {
                int pos = y * uWidth + x;
                int v = Color.red(pixelBuffer[pos]);
                int alpha = Color.alpha(pixelBuffer[pos]);
                factor01 += Math.pow((v - factor00) / 255.f, 2);/* factor01 total */

                // The cast applies to the difference before the factor, so fractional deviations
                // are truncated toward zero first.
                int lpLum = (int) (v - factor00) * factor + 128;
                if (lpLum > 255) lpLum = 255;
                if (lpLum < 0) lpLum = 0;
                pixelBuffer[pos] = Color.argb(alpha, lpLum, lpLum, lpLum);
            }
        }
        // A deviation of 12.75 gray levels, for example, gives a textureContrast of 0.5.
        textureContrast = (float) (Math.pow(factor01 / (uHeight * uWidth), 0.5f) * 10);

        /** I.7 show AfterThres */
        afterThresBitmap = Bitmap.createBitmap(pixelBuffer, uWidth, uHeight, Bitmap.Config.ARGB_8888);

        /** I.8 show poreMap  */
        for (int idx = 0; idx < nProcRegionLen; ++idx) {
            // Scaling by 0.8 limits the shown maps to 204.
            int v = (int) (poreMap[idx] * 0.8);
            pixelBuffer[idx] = Color.argb(255, v, v, v);
        }
        poreBitmap = Bitmap.createBitmap(pixelBuffer, uWidth, uHeight, Bitmap.Config.ARGB_8888);

        /** I.9 show wrinkleMap */
        for (int idx = 0; idx < nProcRegionLen; ++idx) {
            int v = (int) (wrinkleMap[idx] * 0.8);
            pixelBuffer[idx] = Color.argb(255, v, v, v);
        }
        stainBitmap = Bitmap.createBitmap(pixelBuffer, uWidth, uHeight, Bitmap.Config.ARGB_8888);

        /** I.10 compute stain and pore color */
        Scalar skinPoreColor = new Scalar();
        skinPoreColor.set(0, 0, 0, 255);

        Scalar skinStainColor = new Scalar();
        skinStainColor.set(0, 0, 0, 255);

        float poreCount = 0;

        float stainCount = 0;
        wrinkleRatio = 0;
        float clearCount = 0;

        int rgb;

        Scalar videoColor = new Scalar();
        for (int y = 0; y < uHeight; y++) {
            for (int x = 0; x < uWidth; x++) {
                int i = y * uWidth + x;

                // Pixels with any pore response count toward poreRatio and are left out of both
                // colour averages.
                if (poreMap[i] > 0) {
                    clearCount++;
                    continue;
                }

                /* compute skin stain color */
                if (wrinkleMap[i] < 10) {
                    stainCount++;
                    // rgb equals i here, since cropRadius*2 is uWidth.
                    rgb = y * cropRadius * 2 + x;
                    videoColor.set(Color.red(srcColor[rgb]), Color.green(srcColor[rgb]), Color.blue(srcColor[rgb]), 255);
                    skinStainColor.add(videoColor);
                }

                /* compute skin pore color */
                if (wrinkleMap[i] > 30) {
                    wrinkleRatio++;
                    coorMapRatio = (float) (wrinkleMap[i] / 255.0);
                    poreCount += coorMapRatio;
                    rgb = y * cropRadius * 2 + x;
                    videoColor.set(Color.red(srcColor[rgb]), Color.green(srcColor[rgb]), Color.blue(srcColor[rgb]), 255);
                    videoColor.scale(coorMapRatio);
                    skinPoreColor.add(videoColor);
                }
            }
        }
        if (poreCount > 0) {
            skinPoreColor.scale(1.0f / poreCount);
        }

        /* normalize stain color */
        if (stainCount > 0) {
            skinStainColor.scale(1.0f / stainCount);
        }

        /* store color */
        stainColor = new Scalar();
        stainColor.copyFrom(skinStainColor);
        poreColor = new Scalar();
        poreColor.copyFrom(skinPoreColor);

        /** I.12 compute wrinkleIntensity and wrinkleRatio */
        if (wrinkleRatio == 0) {
            wrinkleIntensity = 0;
        } else {
            // This is the mean weight over wrinkle pixels, each weight lying between 30/255 and 1.
            wrinkleIntensity = poreCount / wrinkleRatio;
        }
        // Both ratios become fractions of the uWidth*uHeight pixels.
        wrinkleRatio = wrinkleRatio / (uHeight) / (uWidth);
        poreRatio = clearCount / (uHeight) / (uWidth);

        return true;
    }

    /**
     * Maps each feature linearly so that one end of a calibration range gives 0 and the other
     * gives 10. Negative results become 0, anything under 3 is raised by 2, and values over 10 are
     * stored as 10, so scores from finite features end between 2 and 10. It also sets the wrinkle
     * class and lighting labels, and needs the features and stainColor from computeImageMaps.
     */
    boolean computeScores() {
        float stainScore = (float) stainColor.magnitude();
        // Brightness uses the magnitude of the mean stain colour: 68 maps to 0 and 376 to 10, so
        // 222, for example, gives 5.
        int skinStain = (int) ((stainScore - 68f) * 10f / (376f - 68f)); // stain
        float brightnessScore = (stainScore - 68f) * 10f / (376f - 68f);
        if (brightnessScore < 0f) brightnessScore = 0f;
        if(brightnessScore < 3f)
            brightnessScore += 2;
        this.brightnessScore = "" + (brightnessScore > 10f ? 10f: brightnessScore);

        // rowGradient 0.45 maps to 0 and -0.05 to 10, so a smoother image scores higher; 0.2, for
        // example, gives 5.
        float wrinkleScore = (rowGradient - 0.45f) * 10f / (-0.05f - 0.45f);
        if (wrinkleScore < 0f) wrinkleScore = 0f;
        if(wrinkleScore < 3f)
            wrinkleScore += 2;
        this.wrinkleScore = "" + (wrinkleScore > 10f ? 10f: wrinkleScore);

        // textureContrast -0.23 maps to 0 and 0.27 to 10; 0.02, for example, gives 5.
        float textureScore = (textureContrast - -0.23f) * 10f / (0.27f - -0.23f);
        if (textureScore < 0f) textureScore = 0f;
        if(textureScore < 3f)
            textureScore += 2;
        this.textureScore = "" + (textureScore > 10f ? 10f: textureScore);

        // poreRatio 0.5 maps to 0 and 0 maps to 10; 0.25, for example, gives 5.
        float poreScore = (poreRatio - 0.5f) * 10f / (0.0f - 0.5f);
        if (poreScore < 0f) poreScore = 0f;
        if(poreScore < 3f)
            poreScore += 2;
        this.poreScore = "" + (poreScore > 10f ? 10f: poreScore);

        int skinWrinkle;
        // The class splits on wrinkleIntensity 0.33 and wrinkleRatio 0.26. Each label pairs the
        // intensity (deep or shallow) with the ratio (big or small).
        if (wrinkleIntensity > 0.33f && wrinkleRatio > 0.26f) {
            skinWrinkle = 0;
        } else if (wrinkleIntensity <= 0.33f && wrinkleRatio > 0.26f) {
            skinWrinkle = 1;
        } else if (wrinkleIntensity > 0.33f && wrinkleRatio <= 0.26f) {
            skinWrinkle = 2;
        } else if (wrinkleIntensity <= 0.33f && wrinkleRatio <= 0.26f) {
            skinWrinkle = 3;
        } else {
            skinWrinkle = skinStain; // only reached when a value is NaN
        }

        switch (skinWrinkle) {
            case 0:
                skinType = "深/大"; // deep/big
                break;

            case 1:
                skinType = "浅/大"; // shallow/big
                break;

            case 2:
                skinType = "深/小"; // deep/small
                break;

            case 3:
                skinType = "浅/小"; // shallow/small
                break;
            default:
                break;
        }

        // Adds 6 parts from wrinkleIntensity (0.57 gives 0, 0.2 gives 6) and 4 parts from
        // wrinkleRatio (0.57 gives 0, 0.1 gives 4), so 0.2 and 0.1 together give 10.
        float oilScore = (float) ((0.57 - wrinkleIntensity) / (0.57 - 0.2) * 6.0 + (0.57 - wrinkleRatio) / 0.47 * 4.0);
        if (oilScore < 0f) oilScore = 0f;
        if(oilScore < 3f)
            oilScore += 2;
        this.oilScore = "" + (oilScore > 10f ? 10f: oilScore);

        if (lightingScore > 3.5f) {
            lightingState = "光线暗"; // dim light
        } else {
            lightingState = "光线充足"; // sufficient light
        }
        return true;
    }

    /**
     * Runs the stages in the order their shared fields need: detection sets centerPoint and
     * colorTransform, cropping fills pixelBuffer, recolouring and map building rewrite it, and
     * scoring reads the features. The first stage to return false stops the chain before any image
     * is saved. loadBitmap must have succeeded beforehand, with faceImage holding a bitmap from a
     * type 0 load.
     */
    public boolean analyze() {
        // detect skin region
        if (!detectSkinRegion()) {
            return false;
        }

        // color compensation
        if (!cropCenterRegion()) {
            return false;
        }
        if (!applyColorTransform()) {
            return false;
        }

        if (!computeImageMaps()) {
            return false;
        }
        if (!computeScores()) {
            return false;
        }

        saveAllImages();
        return true;
    }

    public Bitmap getBeforeCaliBitmap() {
        return beforeCaliBitmap;
    }
    public Bitmap getAfterCaliBitmap() {
        return afterCaliBitmap;
    }
    public Bitmap getAfterThresBitmap() {
        return afterThresBitmap;
    }
    public Bitmap getAfterSmoothBitmap() {
        return afterSmoothBitmap;
    }
    public Bitmap getStainBitmap() {
        return stainBitmap;
    }
    public Bitmap getPoreBitmap() {
        return poreBitmap;
    }

    /**
     * Parses the stored string. Before computeScores has run it is null, and Float.parseFloat
     * throws NullPointerException.
     */
    public float getBrightnessScore() {
        return Float.parseFloat(brightnessScore);
    }
    public float getTextureScore() {
        return Float.parseFloat(textureScore);
    }
    public float getWrinkleScore() {
        return Float.parseFloat(wrinkleScore);
    }
    public float getPoreScore() {
        return Float.parseFloat(poreScore);
    }
    public float getOilScore() {
        return Float.parseFloat(oilScore);
    }

    /**
     * Writes the bitmap as a PNG to path under the external storage root, deleting any existing
     * file first; PNG ignores the quality argument 90. IO failures are only printed, so callers
     * get no signal when a file was not written.
     */
    public void saveBitmap(Bitmap bitmap, String path) {
        String strFileName = Environment.getExternalStorageDirectory().getPath();
        strFileName = new File(strFileName, path).getPath();

        File imagePath = new File(strFileName);
        FileOutputStream fos;
        if (imagePath.exists()) {
            imagePath.delete();
        }

        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * All six bitmaps must be non-null, so this runs after computeImageMaps. Files with these
     * names are replaced on each run.
     */
    public void saveAllImages() {
        this.saveBitmap(afterSmoothBitmap, "skinAfterSmoothnessUI.png");
        this.saveBitmap(beforeCaliBitmap, "skinBeforeCaliUI.png");
        this.saveBitmap(afterCaliBitmap, "skinAfterCaliUI.png");
        this.saveBitmap(afterThresBitmap, "skinAfterThresUI.png");
        this.saveBitmap(poreBitmap, "poreImgUI.png");
        this.saveBitmap(stainBitmap, "stainImgUI.png");
    }

}
