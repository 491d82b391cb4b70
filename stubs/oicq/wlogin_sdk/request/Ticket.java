package oicq.wlogin_sdk.request;

/** Stand-in for the maker's ticket login SDK: a ticket ({@code oicq.wlogin_sdk.request.Ticket}); {@code _sig} is its bytes. */
public class Ticket {

    public byte[] _sig;

    Ticket(byte[] sig) {
        _sig = sig;
    }
}
