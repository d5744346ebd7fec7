/*
 * Mutable holder for one verse row with all values as text. FavoritosDb and VerseData build these
 * from cursor rows by position. The no-arg constructor leaves every value null; the five-arg one
 * sets them all.
 */
package org.galvovel.bibliafree.data;

public class FavoritoItem {
    private String id;
    private String livro;
    private String capitulo;
    private String versiculo;
    private String texto;

    public FavoritoItem() {
    }

    /**
     * FavoritosDb.insert does not store the id passed here; SQLite assigns its own.
     */
    public FavoritoItem(String id, String livro, String capitulo, String versiculo, String texto) {
        this.id = id;
        this.livro = livro;
        this.capitulo = capitulo;
        this.versiculo = versiculo;
        this.texto = texto;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        // The label says "Book" even for a favourite. With id "3", livro "1", capitulo "1",
        // versiculo "1" and texto "x", it prints Book [id=3, Livro=1, Capitulo=1, Versiculo=1,
        // texto=x].
        return "Book [id=" + id + ", Livro=" + livro + ", Capitulo="
                + capitulo + ", Versiculo=" + versiculo + ", texto=" + texto
                + "]";
    }
}
