/*
 * Reads a quoted, headerless CSV of surname, first name and email, and prints one SQL INSERT per
 * line that adds a non-admin user to the group given on the command line, with a shared default
 * password hash.
 */
package es.privatra.main;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Main {


    /**
     * Every generated user gets this same hash.
     */
    private static String DEFAULT_PASSWORD = "<DEFAULT_PASSWORD_HASH>";
    /**
     * The placeholder order is name, surname, group id, hash, email, which differs from the CSV's
     * surname-first order; admin is fixed at 0.
     */
    private static String SQL_STATMENT = "INSERT INTO users(name, surname, user_group_id, password_hash, email, admin) VALUES ('%s', '%s', %d, '%s', '%s', 0);";

    public static void main(String[] args) throws IOException {
        if(args.length < 2) {
            System.out.println("Parámetros: <id_grupo> <fichero>");
            System.out.println("Formato del csv: <Apellidos> <Nombre> <correo>");
            System.out.println("Opciones CSV: sin encabezado, campos separados por comas, cadenas entre comillas.");
            return;
        }
        // A non-numeric group id throws NumberFormatException before the file is opened.
        Integer grupo = Integer.valueOf(args[0]);
        BufferedReader br = new BufferedReader(new FileReader(args[1]));
        String line;
        while ((line = br.readLine()) != null) {
            // Splitting on every comma means values must contain no commas; a line with fewer than
            // three fields throws ArrayIndexOutOfBoundsException.
            String[] fields = line.split(",");
            // Each field is wrapped in quotes; strip the first and last character
            String apellidos = fields[0].substring(1, fields[0].length() - 1);
            String nombre = fields[1].substring(1, fields[1].length() - 1);
            String correo = fields[2].substring(1, fields[2].length() - 1);

            // Single quotes are doubled so the values stay inside the SQL string literals
            String sqlStatement = String.format(SQL_STATMENT, nombre.replace("'", "''"), apellidos.replace("'", "''"), grupo, DEFAULT_PASSWORD, correo.replace("'", "''"));
            System.out.println(sqlStatement);
        }
        br.close();
    }
}
