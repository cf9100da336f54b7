/*
 * Package-private empty interface passed as the options for pinyin spelling.
 */
package app.pinyin;

interface SpellOptions {
}
