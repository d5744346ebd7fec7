/*
 * Mutable holder for one note row: verse location, verse text and the note, all as text, plus a
 * numeric id. NotasDb fills it from cursor rows by position and reads it back on insert.
 */
package org.galvovel.bibliafree.data;

/**
 * A verse with a user note, mapped to the "biblia" table of NotasDb. The id is an int, read back
 * as text; it is only filled when rows are read back.
 */
public class NotaItem {
    private int id;
    private String livro;
    private String capitulo;
    private String versiculo;
    private String texto;
    private String nota;

    public NotaItem() {
    }

    /**
     * Leaves id at 0, so getId gives "0" until setId runs. NotasDb.insert does not send the id in
     * any case.
     */
    public NotaItem(String livro, String capitulo, String versiculo, String texto, String nota) {
        this.livro = livro;
        this.capitulo = capitulo;
        this.versiculo = versiculo;
        this.texto = texto;
        this.nota = nota;
    }

    public String getNota() {
        return nota;
    }

    /**
     * Converts on every call: after setId(12), this returns "12".
     */
    public String getId() {
        return String.valueOf(id);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getLivro() {
        return livro;
    }

    public void setLivro(String livro) {
        this.livro = livro;
    }

    public String getCapitulo() {
        return capitulo;
    }

    public void setCapitulo(String capitulo) {
        this.capitulo = capitulo;
    }

    public String getVersiculo() {
        return versiculo;
    }

    public void setVersiculo(String versiculo) {
        this.versiculo = versiculo;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    @Override
    public String toString() {
        // The label says "Book" even for a note; with id 3 the text starts "Book [id=3,".
        return "Book [id=" + id + ", Livro=" + livro + ", Capitulo="
                + capitulo + ", Versiculo=" + versiculo + ", texto=" + texto
                + ", nota=" + nota + "]";
    }
}
