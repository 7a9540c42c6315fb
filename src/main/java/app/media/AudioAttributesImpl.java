package app.media;

/**
 * Holder of audio attributes; implementations compare by the attributes they wrap.
 */
public interface AudioAttributesImpl {
}
