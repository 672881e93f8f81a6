package GarnoRex;

import javax.microedition.rms.RecordStore;

/**
 * The game's storage in RMS, each value a text record: a first-run flag, the highest unlocked
 * level, and the three high scores in records 1..3.
 */
public class database {
    static final String DB = "GarnoRexDb";
    static final String LEVEL = "GarnoRexLevel";
    static final String SCORE = "GarnoRexScore";

    /** The number in record id, or 0 where there is none. */
    int read(String name, int id) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(name, true);
            return Integer.parseInt(new String(rs.getRecord(id)));
        } catch (Exception e) {
            return 0;
        } finally {
            close(rs);
        }
    }

    /** Replaces record id, or adds a record where id is 0. */
    void write(String name, int id, String value) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(name, true);
            byte[] data = value.getBytes();
            if (id == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(id, data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(rs);
        }
    }

    void close(RecordStore rs) {
        try {
            if (rs != null) {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    /** 0 on a first run. */
    public int READ_db() {
        return read(DB, 1);
    }

    public void INSERT_db(String value) {
        write(DB, 0, value);
    }

    public void INSERT_LEVEL(String value) {
        write(LEVEL, 0, value);
    }

    /** Three score slots at 0. */
    public void INSERT_Score() {
        for (int i = 0; i < 3; i++) {
            write(SCORE, 0, "0");
        }
    }

    /** Slots 1..3; any other slot gives 0. */
    public int READ_Score(int slot) {
        return read(SCORE, slot);
    }

    public int READ_LEVEL() {
        return read(LEVEL, 1);
    }

    public void Updat_Level(String value) {
        write(LEVEL, 1, value);
    }

    public void Updat_Score(int score, int slot) {
        write(SCORE, slot, score + "");
    }
}
