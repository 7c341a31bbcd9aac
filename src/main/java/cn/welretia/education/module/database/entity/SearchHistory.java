/*
 * A plain Serializable record of one saved search keyword. greenDAO annotations map it to a table,
 * and SearchHistoryDao reads and writes it through the three-argument constructor and the setters.
 */
package cn.welretia.education.module.database.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search keyword; type names the search screen (4 is the contacts search).
 */
@Entity
public class SearchHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null on a new entry. SearchHistoryDao leaves it unbound on insert, then stores the row id
     * SQLite assigned.
     */
    @Id(autoincrement = true)
    private Long id;
    private String historyName;
    private String type;

    public SearchHistory(Long id, String historyName, String type) {
        this.id = id;
        this.historyName = historyName;
        this.type = type;
    }

    public SearchHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
