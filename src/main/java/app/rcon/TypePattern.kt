/*
 * Holds a regex that matches parenthesized type tags or a double quote.
 */
package app.rcon

private object TypePattern: () -> Regex {
    override fun invoke(): Regex = Regex("(\\(bool\\)|\\(boolean\\)|\\(int\\)|\\(float\\)|\\(string\\)|\\(strings\\)|\\(rule\\)|\\(read-only\\)|\")")
}
