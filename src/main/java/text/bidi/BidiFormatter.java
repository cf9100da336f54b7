/*
 * Wraps text so its reading direction shows correctly inside surrounding text of the other
 * direction, using Unicode embedding codes and direction marks. Each formatter holds a context
 * direction, flags and a direction heuristic. unicodeWrapWith asks the heuristic for the text's
 * overall direction and embeds the text when that differs from the context. It then adds marks
 * decided from the first and last strong characters, which DirectionalityEstimator finds by
 * walking the text one char or code point at a time while tracking embedding depth. Builder and
 * getInstance hand out two shared instances, one per context direction.
 */
package text.bidi;

import android.text.SpannableStringBuilder;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public final class BidiFormatter
{

    /**
     * FLAG_STEREO_RESET is the only flag and is also the default, so DEFAULT_FLAGS has it set.
     */
    private static final int FLAG_STEREO_RESET = 2;
    private static final int DEFAULT_FLAGS = FLAG_STEREO_RESET;

    static final TextDirectionHeuristicCompat defaultDirection = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    private static final String LRM_STRING = Character.toString('\u200E');
    private static final String RLM_STRING = Character.toString('\u200F');
    /**
     * Two shared formatters with the default flags and heuristic; Builder.build returns one of
     * these instead of creating a new object.
     */
    static final BidiFormatter LTR_INSTANCE = new BidiFormatter(
            false, DEFAULT_FLAGS, defaultDirection);
    static final BidiFormatter RTL_INSTANCE = new BidiFormatter(
            true, DEFAULT_FLAGS, defaultDirection);

    private final int flags;
    private final boolean isRtlContext;
    private final TextDirectionHeuristicCompat textDirectionHeuristic;

    // Directional formatting codes
    private static final char LRE = '\u202A';
    private static final char RLE = '\u202B';
    private static final char PDF = '\u202C';

    private static class DirectionalityEstimator
    {
        /**
         * Directions for chars below 0x700 are computed once here so charDirection can read them
         * from this table; higher chars call Character.getDirectionality on every lookup.
         */
        private static final byte[] DIR_TYPE_CACHE = new byte[0x700];

        static
        {
            for (int i = 0; i < 0x700; i++)
            {
                DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }

        private final CharSequence text;
        private final boolean isHtml;
        private final int length;
        /**
         * pos is the cursor shared by all scanning methods, and getEntryDirection and
         * getExitDirection each reset it before walking; lastChar keeps the char most recently
         * read.
         */
        private int pos;
        private char lastChar;

        DirectionalityEstimator(CharSequence text, boolean isHtml)
        {
            this.text = text;
            this.isHtml = isHtml;
            length = text.length();
        }

        private static byte charDirection(char c)
        {
            if (c < 0x700)
            {
                return DIR_TYPE_CACHE[c];
            }
            return Character.getDirectionality(c);
        }

        /**
         * Called with pos just before a ';'. It scans back for an '&'; if one is found, the whole
         * entity counts as whitespace and pos is left on the '&'. Reaching another ';' or the
         * start first restores pos, so the ';' counts as a neutral.
         */
        private byte skipEntityBackward()
        {
            int savedPos = pos;
            while (pos > 0)
            {
                char c = (lastChar = text.charAt(--pos));
                if (c == '&')
                {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (c == ';')
                {
                    break;
                }
            }
            pos = savedPos;
            lastChar = ';';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Called just after an '&'. It consumes up to and including the next ';', or to the end of
         * the text when none follows, and always reports whitespace.
         */
        private byte skipEntityForward()
        {
            while (pos < length && (lastChar = text.charAt(pos++)) != ';')
            {
            }
            return Character.DIRECTIONALITY_WHITESPACE;
        }

        /**
         * Called with pos just before a '>'. It walks back to the matching '<', jumping over
         * quoted attribute values so a '>' inside quotes does not stop it; the tag then counts as
         * whitespace. If a bare '>' or the start comes first, pos is restored and the '>' counts
         * as a neutral.
         */
        private byte skipTagBackward()
        {
            int savedPos = pos;
            while (pos > 0)
            {
                char c = (lastChar = text.charAt(--pos));
                if (c == '<')
                {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (c == '>')
                {
                    break;
                }
                if (c == '"' || c == '\'')
                {
                    char quote = c;
                    while (pos > 0)
                    {
                        c = (lastChar = text.charAt(--pos));
                        if (c == quote)
                        {
                            break;
                        }
                    }
                }
            }

            pos = savedPos;
            lastChar = '>';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Forward twin of skipTagBackward: after a '<' it reads on to '>', skipping quoted values.
         * With no closing '>', pos returns to just after the '<' and the '<' counts as a neutral.
         */
        private byte skipTagForward()
        {
            int savedPos = pos;
            while (pos < length)
            {
                char c = (lastChar = text.charAt(pos++));
                {
                    if (c == '>')
                    {
                        return Character.DIRECTIONALITY_WHITESPACE;
                    }
                    if (c == '"' || c == '\'')
                    {
                        char quote = c;
                        while (pos < length)
                        {
                            c = (lastChar = text.charAt(pos++));
                            if (c == quote)
                            {
                                break;
                            }
                        }
                    }
                }
            }
            pos = savedPos;
            lastChar = '<';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Requires pos > 0. It steps back one char, or two when they form a surrogate pair, whose
         * code point direction is returned directly without the cache or HTML checks. In HTML mode
         * a '>' or ';' sends the scan back over the whole tag or entity.
         */
        byte previousDirection()
        {
            lastChar = text.charAt(pos - 1);
            if (Character.isLowSurrogate(lastChar))
            {
                int codePoint = Character.codePointBefore(text, pos);
                pos -= Character.charCount(codePoint);  // now look at first char
                return Character.getDirectionality(codePoint);
            }
            --pos;
            byte dir = charDirection(lastChar);
            if (isHtml)
            {
                if (lastChar == '>')
                {
                    dir = skipTagBackward();
                }
                else if (lastChar == ';')
                {
                    dir = skipEntityBackward();
                }
            }
            return dir;
        }

        /**
         * Requires pos < length. It is the forward twin of previousDirection, starting a tag at
         * '<' and an entity at '&'.
         */
        byte nextDirection()
        {
            lastChar = text.charAt(pos);
            if (Character.isHighSurrogate(lastChar))
            {
                int codePoint = Character.codePointAt(text, pos);
                pos += Character.charCount(codePoint); // now look after 2-byte char
                return Character.getDirectionality(codePoint);
            }
            ++pos;
            byte dir = charDirection(lastChar);
            if (isHtml)
            {
                if (lastChar == '<')
                {
                    dir = skipTagForward();
                }
                else if (lastChar == '&')
                {
                    dir = skipEntityForward();
                }
            }
            return dir;
        }

        // Return the direction of the first strong character in the text:
        // -1 for left-to-right, 1 for right-to-left, 0 if there is none.
        int getEntryDirection()
        {
            pos = 0;
            int embeddingLevel = 0;
            int embeddingLevelDirection = 0;
            int firstNonEmptyEmbeddingLevel = 0;
            // The forward pass stops at the first strong or other non-neutral char. A strong char
            // at depth 0 returns at once, so "abc" gives -1; otherwise the depth where that char
            // sits is kept in firstNonEmptyEmbeddingLevel.
            while (pos < length && firstNonEmptyEmbeddingLevel == 0)
            {
                byte dirType = nextDirection();
                switch (dirType)
                {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (embeddingLevel == 0)
                        {
                            return -1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (embeddingLevel == 0)
                        {
                            return 1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        ++embeddingLevel;
                        embeddingLevelDirection = -1;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        ++embeddingLevel;
                        embeddingLevelDirection = 1;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        --embeddingLevel;
                        embeddingLevelDirection = 0;
                        break;
                    default:
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                }
            }
            if (firstNonEmptyEmbeddingLevel == 0)
            {
                return 0;
            }
            // If the last code seen opened an embedding, its direction decides: RLE followed by
            // 'a' stops at depth 1 with direction 1, giving 1.
            if (embeddingLevelDirection != 0)
            {
                return embeddingLevelDirection;
            }
            // Otherwise a PDF has cleared the direction, so the walk goes back to find which
            // opening code created the first char's depth. For RLE, LRE, PDF, 'a', the 'a' sits at
            // depth 1. Going back, PDF raises the depth to 2, LRE lowers it to 1, and RLE matches
            // depth 1 and gives 1.
            while (pos > 0)
            {
                switch (previousDirection())
                {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel)
                        {
                            return -1;
                        }
                        --embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel)
                        {
                            return 1;
                        }
                        --embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        ++embeddingLevel;
                        break;
                    default:
                        break;
                }
            }
            return 0;
        }

        // Return the direction of the last strong character in the text:
        // -1 for left-to-right, 1 for right-to-left, 0 if there is none.
        int getExitDirection()
        {
            // Walks backward from the end. A strong char at depth 0 returns at once; otherwise
            // lastNonEmbeddingLevel records the depth of the last non-neutral char, and the code
            // that opened that depth decides. For RLE, 'a', PDF: PDF sets depth 1, 'a' records 1,
            // and RLE matches it, giving 1.
            pos = length;
            int embeddingLevel = 0;
            int lastNonEmbeddingLevel = 0;
            while (pos > 0)
            {
                switch (previousDirection())
                {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (embeddingLevel == 0)
                        {
                            return -1;
                        }
                        if (lastNonEmbeddingLevel == 0)
                        {
                            lastNonEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (embeddingLevel == 0)
                        {
                            return 1;
                        }
                        if (lastNonEmbeddingLevel == 0)
                        {
                            lastNonEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (lastNonEmbeddingLevel == embeddingLevel)
                        {
                            return -1;
                        }
                        --embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (lastNonEmbeddingLevel == embeddingLevel)
                        {
                            return 1;
                        }
                        --embeddingLevel;
                        break;
                    // Going backward, a PDF closes an embedding that opens further left, so the
                    // depth rises here and the opening codes met later bring it down.
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        ++embeddingLevel;
                        break;
                    default:
                        if (lastNonEmbeddingLevel == 0)
                        {
                            lastNonEmbeddingLevel = embeddingLevel;
                        }
                        break;
                }
            }
            return 0;
        }

    }

    /**
     * Package-private; instances come from Builder or from the two shared constants.
     */
    BidiFormatter(boolean isRtlContext, int flags,
                  TextDirectionHeuristicCompat textDirectionHeuristic)
    {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = textDirectionHeuristic;
    }

    private static int firstStrongDirection(CharSequence str)
    {
        return new DirectionalityEstimator(str, false /* isHtml */).getEntryDirection();
    }

    private static int lastStrongDirection(CharSequence str)
    {
        return new DirectionalityEstimator(str, false /* isHtml */).getExitDirection();
    }

    /**
     * Returns the shared instance for the default locale's direction, read anew at each call.
     */
    public static BidiFormatter getInstance()
    {
        return new Builder().build();
    }

    static boolean isRtlLocale(Locale locale)
    {
        // A layout direction of 1 is right-to-left, matching View.LAYOUT_DIRECTION_RTL.
        return (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1);
    }

    /**
     * Picks the mark placed after the text so that following text keeps the context direction. In
     * a left-to-right context an LRM is needed if the text is right-to-left overall or ends in a
     * right-to-left char. A right-to-left context mirrors this with an RLM, and any other case
     * gets no mark.
     */
    private String trailingMark(CharSequence str,
                                TextDirectionHeuristicCompat heuristic)
    {
        boolean isRtl = heuristic.isRtl(str, 0, str.length());
        if (!isRtlContext && (isRtl || lastStrongDirection(str) == 1))
        {
            return LRM_STRING;
        }
        else if (isRtlContext && (!isRtl || lastStrongDirection(str) == -1))
        {
            return RLM_STRING;
        }
        return "";
    }

    /**
     * Same choice as trailingMark, but it looks at the first strong char, guarding the text that
     * comes before.
     */
    private String leadingMark(CharSequence str, TextDirectionHeuristicCompat heuristic)
    {
        boolean isRtl = heuristic.isRtl(str, 0, str.length());
        if (!isRtlContext && (isRtl || firstStrongDirection(str) == 1))
        {
            return LRM_STRING;
        }
        else if (isRtlContext && (!isRtl || firstStrongDirection(str) == -1))
        {
            return RLM_STRING;
        }
        return "";
    }

    // True when the stereo-reset flag is set.
    public boolean isRtl()
    {
        return (flags & FLAG_STEREO_RESET) != 0;
    }

    public CharSequence unicodeWrap(CharSequence str)
    {
        return unicodeWrapWith(str, textDirectionHeuristic, true /* isolate */);
    }

    /**
     * Returns null for null input. With a default left-to-right instance and right-to-left text,
     * the result is LRM, RLE, the text, PDF, then LRM; text matching the context is appended
     * without embedding codes. The marks use a fixed RTL or LTR heuristic taken from the resolved
     * direction, so the given heuristic is not asked again.
     */
    public CharSequence unicodeWrapWith(CharSequence str, TextDirectionHeuristicCompat heuristic,
                                        boolean isolate)
    {
        if (str == null)
        {
            return null;  // bail early if null is passed
        }
        boolean isRtl = heuristic.isRtl(str, 0, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        // The leading mark depends on isRtl(), which tests the stereo-reset flag; the default
        // flags set it, so the shared instances add this mark whenever isolate is true.
        if (isRtl() && isolate)
        {
            result.append(leadingMark(str, isRtl ? TextDirectionHeuristicsCompat.RTL :
                    TextDirectionHeuristicsCompat.LTR));
        }
        if (isRtl != isRtlContext)
        {
            result.append(isRtl ? RLE : LRE);
            result.append(str);
            result.append(PDF);
        }
        else
        {
            result.append(str);
        }
        if (isolate)
        {
            result.append(trailingMark(str, isRtl ? TextDirectionHeuristicsCompat.RTL :
                    TextDirectionHeuristicsCompat.LTR));
        }
        return result;
    }

    public String unicodeWrapString(String str)
    {
        return unicodeWrapStringWith(str, textDirectionHeuristic, true /* isolate */);
    }

    /**
     * The String form of unicodeWrapWith; a null input gives null without building anything.
     */
    public String unicodeWrapStringWith(String str, TextDirectionHeuristicCompat heuristic,
                                        boolean isolate)
    {
        if (str == null)
        {
            return null;  // bail early instead of converting to String
        }
        return unicodeWrapWith(str, heuristic, isolate).toString();
    }

    public static final class Builder
    {
        private boolean isRtl;
        private int flags;
        private TextDirectionHeuristicCompat textDirectionHeuristic;

        /**
         * The context direction comes from the default locale when the Builder is constructed, so
         * a later locale change needs a new Builder.
         */
        public Builder()
        {
            initialize(isRtlLocale(Locale.getDefault()));
        }

        private static BidiFormatter instanceFor(boolean isRtlContext)
        {
            return isRtlContext ? RTL_INSTANCE : LTR_INSTANCE;
        }

        private void initialize(boolean isRtlContext)
        {
            isRtl = isRtlContext;
            textDirectionHeuristic = defaultDirection;
            flags = DEFAULT_FLAGS;
        }

        public BidiFormatter build()
        {
            // initialize always sets the default flags and heuristic and nothing else changes
            // them, so this check holds and build returns LTR_INSTANCE or RTL_INSTANCE.
            if (flags == DEFAULT_FLAGS
                    && textDirectionHeuristic == defaultDirection)
            {
                return instanceFor(isRtl);
            }
            return new BidiFormatter(isRtl, flags, textDirectionHeuristic);
        }
    }
}
