package cn.obnotra.iov.app.webapi.entity;

/**
 * What the server made of a quote request: the quote's description and its page.
 */
public class QuoteResJo {
    public String des;
    public String url;
}
