package app.dictionary;

/**
 * A dictionary of words with their own pinyin, handed to the pinyin formatter. Has no members;
 * only its type is passed along.
 */
public interface WordDictionary {
}
