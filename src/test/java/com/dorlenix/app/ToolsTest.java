package com.dorlenix.app;

import static org.junit.Assert.assertEquals;

import com.dorlenix.app.tool.FileNameComparator;
import com.dorlenix.app.tool.StringExtractor;
import com.dorlenix.app.tool.StringSorter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The page order of the offline reader, the reading of the history records and the chapter-name sort. */
public class ToolsTest extends AppTest {
    @Test
    public void pageNamesSortByTheirNumberThenText() {
        List<File> files = new ArrayList<>();
        for (String name : Arrays.asList("cover.png", "10.png", "2.png", "Zed.png", "01b.png", "1a.png", "99999999999999999999.png")) {
            files.add(new File(name));
        }
        files.sort(new FileNameComparator());
        List<String> names = new ArrayList<>();
        files.forEach(file -> names.add(file.getName()));
        // Equal numbers fall back to the text after them; names without a number (or one too
        // long for a long) come last, upper case first.
        assertEquals(Arrays.asList("1a.png", "01b.png", "2.png", "10.png", "99999999999999999999.png", "Zed.png", "cover.png"), names);
    }

    @Test
    public void chineseChapterNumbersSortByTheirValue() {
        assertEquals(Arrays.asList("第三话", "第十一话", "第二十话", "第一百零五话", "第一千二百话"),
                StringSorter.sortAsc(Arrays.asList("第二十话", "第一百零五话", "第十一话", "第一千二百话", "第三话")));
    }

    @Test
    public void extractorTakesTheFirstFieldAndEmptyForMissingMarks() {
        String record = "title(A)img(B)id(7)chapterid(null)position(3)";
        assertEquals("A", StringExtractor.extract(record, "title(", ")"));
        assertEquals("7", StringExtractor.extract(record, "id(", ")"));
        assertEquals("", StringExtractor.extract(record, "missing(", ")"));
        assertEquals("", StringExtractor.extract("position(3", "position(", ")"));
        assertEquals("", StringExtractor.extract(null, "title(", ")"));
        assertEquals(Arrays.asList("a", "b"), StringExtractor.extractAll("[a][b][c", "[", "]"));
    }
}
