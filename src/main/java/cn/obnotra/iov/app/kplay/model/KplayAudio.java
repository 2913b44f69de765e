package cn.obnotra.iov.app.kplay.model;

/**
 * A music channel or track: its name and the address it streams from.
 */
public class KplayAudio {
    public String name;
    public String url;
}
