/*
 * Holds four column-name strings whose defaults are "livro", "titulo", "capitulo" and "versiculo".
 * Each setter replaces one name, and each getter returns whatever is current, so a caller can
 * point the same code at differently named columns.
 */
package org.galvovel.bibliafree.data;

public class ColumnNames {
    private String livro = "livro";
    private String titulo = "titulo";
    private String capitulo = "capitulo";
    private String versiculo = "versiculo";

    //getters & setters
    public String getLivro() {
        return livro;
    }

    public void setLivro(String livro) {
        this.livro = livro;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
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

}
