package cloud;

/** Who asked a cloud-config sync: told the result code when the sync ends (below 0 on failure). */
public interface ah {
    void onUpdated(int code);
}
