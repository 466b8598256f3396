/*
 * Stand-in for pdfium-android's PdfDocument (see PdfiumCore here): holds the document that
 * Apache PDFBox read.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;

/**
 * Wraps a PDFBox document; Meta and Bookmark here are empty, unlike pdfium-android, where they
 * carry titles, authors and page indexes.
 */
public class PdfDocument {
    final org.apache.pdfbox.pdmodel.PDDocument document;

    PdfDocument(org.apache.pdfbox.pdmodel.PDDocument document) {
        this.document = document;
    }

    public static class Meta {
    }

    public static class Bookmark {
    }

    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
