/*
 * Stand-in for Android's PDF renderer, which Robolectric (the app's host here) lacks: PdfDocument's
 * pages draw on plain bitmaps (their canvases are kept for the tests), and writeTo writes a minimal
 * PDF with one blank page of the given size for each finished page. Registered for tests and the
 * start in robolectric.properties.
 */
package app.Nornevia.gunluk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric runs these methods in place of PdfDocument's own, and each PdfDocument gets its own
 * instance, so the pages and canvases below belong to that one document.
 */
@Implements(PdfDocument.class)
public class PdfStandIn {

    /**
     * Page infos in the order finishPage received them; writeTo writes one page per entry, so a
     * page that was started but never finished is left out.
     */
    final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    /**
     * Canvas of every started page, in start order, kept public so tests can inspect what was
     * drawn on each page.
     */
    public final List<Canvas> canvases = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
        canvases.add(canvas);
        // PdfDocument.Page has no public constructor, so reflection builds it around this canvas
        // and the caller's page info.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(page.getInfo());
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return pages;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        // Objects are numbered from 1 by their list position: the catalog is object 1 and points
        // at the page tree as object 2.
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        // Holds object 2's place until the page references are known after the loop.
        objects.add("");
        for (PdfDocument.PageInfo page : pages) {
            // Each page's number is its coming 1-based position, so with two pages kids reads "3 0
            // R 4 0 R ".
            kids.append(objects.size() + 1).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + page.getPageWidth() + " " + page.getPageHeight() + "] >>");
        }
        // With no finished pages this gives "/Kids [] /Count 0".
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The table counts every object plus the free entry 0: one page gives three objects and "0
        // 4".
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            // The offset is the builder's length before the object is appended; it equals the byte
            // offset because everything written is ASCII.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        // startxref must point at the "xref" keyword, which begins right after the last object.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * No resources are held, so there is nothing to release.
     */
    @Implementation
    protected void close() {
    }
}
