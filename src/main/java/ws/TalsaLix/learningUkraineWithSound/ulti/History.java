/*
 * One saved pair: a text in one language and its counterpart in another. The translator stores
 * these through DatabaseHelper, and HistoryAdapter shows them, as do the lessons.
 */
package ws.TalsaLix.learningUkraineWithSound.ulti;

public class History {

    private int id;
    private String textfrom, langfrom, langto, textto;

    public History(int id, String textfrom, String langfrom, String langto, String textto) {
        this.id = id;
        this.textfrom = textfrom;
        this.langfrom = langfrom;
        this.langto = langto;
        this.textto = textto;
    }

    public int getId() {
        return id;
    }

    public String getTextfrom() {
        return textfrom;
    }

    public String getLangfrom() {
        return langfrom;
    }

    public String getLangto() {
        return langto;
    }

    public String getTextto() {
        return textto;
    }
}
