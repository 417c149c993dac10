// Stand-in for the signing server's JSON class JSONPagePosition, which no registry serves; only the type is used here.
package de.is2.sign.service.rest.json;

public class JSONPagePosition {
}
