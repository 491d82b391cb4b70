package backend;

/**
 * A group of endpoints of the backend stand-in. Every class of package backend implementing this
 * (public, with a no-argument constructor) is registered on each new Backend.
 */
public interface Endpoints {
    void register(Backend backend);
}
