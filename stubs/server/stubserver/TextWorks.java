// Stand-in text and image work for StandInServer: no writing model can be had, so the AI codes
// get plain texts built from the request's own words (HanLP keywords and synonyms), the
// keyword/summary APIs hand on to HanLP, and the WeChat code image is a QR code drawn with ZXing.
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.corpus.synonym.Synonym;
import com.hankcs.hanlp.dictionary.CoreSynonymDictionary;
import com.hankcs.hanlp.dictionary.common.CommonSynonymDictionary;
import com.hankcs.hanlp.seg.common.Term;
import com.hankcs.hanlp.summary.TextRankKeyword;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Builds texts by filling fixed Chinese sentence templates with the topic or its noun keywords,
 * picks each template by the absolute String hash of the input plus the sentence's position, and
 * so picks the same templates each time the same text comes in; summaries, scored keywords and
 * synonym rewrites are worked out by HanLP, and QR images are drawn by ZXing into black-and-white
 * PNG bytes.
 */
final class TextWorks {

    private TextWorks() {
    }

    private static final String[] OPEN = {
            "说起“%s”，每个人心里都有自己的答案。",
            "“%s”是一个值得细细琢磨的题目。",
            "很多人第一次认真思考“%s”，是在生活里碰到它的时候。"};
    private static final String[] BODY = {
            "先说%s，它往往决定了事情的走向，也影响着我们的判断。",
            "%s看似平常，背后却藏着不少值得留意的细节。",
            "回头再看%s，会发现它和日常的每一个选择都有关系。",
            "谈到%s，最要紧的是脚踏实地，把小事做好。",
            "%s带来的改变，常常是在不知不觉中发生的。",
            "如果把%s放到更长的时间里去看，它的意义会更加清楚。"};
    private static final String[] CLOSE = {
            "总之，%s值得我们用心对待，也值得我们继续探索。",
            "归根到底，只要认真面对%s，答案就会慢慢清晰。",
            "愿我们都能在%s中找到属于自己的方向。"};

    /** Up to n noun keywords of text (HanLP TextRank); the text itself, cut short, when it has none. */
    static List<String> keywords(String text, int n) {
        Set<String> nouns = new HashSet<>();
        for (Term t : HanLP.segment(text)) if (t.nature.startsWith("n")) nouns.add(t.word);
        List<String> words = new ArrayList<>();
        for (String w : HanLP.extractKeyword(text, n * 3)) if (nouns.contains(w) && words.size() < n) words.add(w);
        if (words.isEmpty()) words.add(text.length() > 12 ? text.substring(0, 12) : text);
        return words;
    }

    /** Keywords with scores in (0,1]: TextRank ranks divided by the top rank. */
    static Map<String, Double> scoredKeywords(String text, int n) {
        Map<String, Float> ranks = new TextRankKeyword().getTermAndRank(text, n);
        float top = 0;
        for (float r : ranks.values()) top = Math.max(top, r);
        Map<String, Double> out = new LinkedHashMap<>();
        for (Map.Entry<String, Float> e : ranks.entrySet())
            out.put(e.getKey(), Math.round(e.getValue() / top * 10000) / 10000.0);
        return out;
    }

    static String summary(String content, int maxLen) {
        String s = HanLP.getSummary(content, maxLen);
        if (s.isEmpty()) s = content.length() > maxLen ? content.substring(0, maxLen) : content;
        return s;
    }

    /** 1005: three paragraphs around the topic and its keywords. */
    static List<String> create(String topic) {
        String t = topic.trim();
        List<String> kw = keywords(t, 3);
        int h = Math.abs(t.hashCode());
        List<String> out = new ArrayList<>();
        out.add(String.format(OPEN[h % OPEN.length], t) + String.format(BODY[h % BODY.length], kw.get(0)));
        StringBuilder mid = new StringBuilder();
        for (int i = 0; i < kw.size(); i++) mid.append(String.format(BODY[(h + i + 1) % BODY.length], kw.get(i)));
        out.add("\n" + mid);
        out.add("\n" + String.format(CLOSE[h % CLOSE.length], t));
        return out;
    }

    /** 1009: the text carried on for about wanted characters, one paragraph per ~150. */
    static List<String> continueText(String text, int wanted) {
        List<String> kw = keywords(text, 5);
        int h = Math.abs(text.hashCode());
        List<String> out = new ArrayList<>();
        StringBuilder para = new StringBuilder();
        int total = 0;
        for (int i = 0; total < wanted; i++) {
            String s = i % 4 == 3 ? String.format(CLOSE[(h + i) % CLOSE.length], kw.get(i % kw.size()))
                    : String.format(BODY[(h + i) % BODY.length], kw.get(i % kw.size()));
            para.append(s);
            total += s.length();
            if (para.length() >= 150 || total >= wanted) {
                out.add((out.isEmpty() ? "" : "\n") + para);
                para.setLength(0);
            }
        }
        return out;
    }

    /** 1007 and the original-text API: words swapped for HanLP synonyms; 1008 also turns clauses. */
    static String rewrite(String text, boolean senior) {
        StringBuilder sb = new StringBuilder();
        for (Term t : HanLP.segment(text))
            sb.append(t.nature.startsWith("n") || t.nature.startsWith("v") || t.nature.startsWith("a") ? synonym(t.word) : t.word);
        String out = sb.toString();
        if (senior || out.equals(text)) out = swapClauses(out);
        return out.equals(text) ? "可以说，" + out : out;
    }

    private static String synonym(String word) {
        if (word.length() < 2) return word;
        CommonSynonymDictionary.SynonymItem item = CoreSynonymDictionary.get(word);
        if (item == null || item.type != Synonym.Type.EQUAL) return word;
        List<Synonym> list = item.synonymList;
        for (int i = 1; i <= list.size(); i++) {
            String w = list.get((list.indexOf(item.entry) + i) % list.size()).realWord;
            if (!w.equals(word) && w.length() == word.length()) return w;
        }
        return word;
    }

    /** In each sentence of two or more clauses, the first two clauses change places. */
    private static String swapClauses(String text) {
        StringBuilder out = new StringBuilder();
        for (String sentence : text.split("(?<=[。！？!?\\n])")) {
            int end = sentence.length();
            while (end > 0 && "。！？!?\n".indexOf(sentence.charAt(end - 1)) >= 0) end--;
            String[] c = sentence.substring(0, end).split("，", -1);
            if (c.length >= 2 && !c[0].isEmpty() && !c[1].isEmpty()) {
                String first = c[0];
                c[0] = c[1];
                c[1] = first;
            }
            out.append(String.join("，", c)).append(sentence.substring(end));
        }
        return out.toString();
    }

    /** A PNG QR code of content, width pixels wide. */
    static byte[] qrPng(String content, int width) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.MARGIN, 1));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }
}
